/*
 * One stateless singleton per ad format, and because the class is sealed, a when over AdOptions
 * can be exhaustive.
 */
package ir.tapsell.mediation.adnetwork

sealed class AdOptions {

    object AppOpen : AdOptions()

    object Banner : AdOptions()

    object Interstitial : AdOptions()

    object Native : AdOptions()

    object Custom : AdOptions()

    object PreRoll : AdOptions()

    object Rewarded : AdOptions()
}
