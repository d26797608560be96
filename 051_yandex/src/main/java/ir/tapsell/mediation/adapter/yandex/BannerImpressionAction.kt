/*
 * Function object that, when invoked with any Boolean, reports an impression through the banner
 * listener's onAdImpression.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class BannerImpressionAction(private val banner: AdapterAdStateListener.Banner) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        banner.onAdImpression()
    }
}
