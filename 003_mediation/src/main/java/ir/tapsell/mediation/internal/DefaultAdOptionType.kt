/*
 * The ad options that the polymorphic JSON setup gives an options object whose "jsonType" names
 * none of the known ad types.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdOptions

internal object DefaultAdOptionType {
    val Default: AdOptions = AdOptions.Custom
}
