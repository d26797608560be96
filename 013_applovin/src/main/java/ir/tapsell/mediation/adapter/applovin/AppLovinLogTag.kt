/*
 * Holds one Tag instance, labelled Applovin, for this adapter's log output.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.core.internal.log.Tag

internal object AppLovinLogTag {
    val tag = Tag("Applovin")
}
