/*
 * Tears down a shown banner by ad id: it looks up the fill info, and only if the matching adapter
 * is a BannerAdapter does it destroy that banner and drop its request state.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class BannerDestroyAction constructor(
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        val component =
            MediatorComponentProvider.getMediatorComponent("Unable to destroy banner ad.")
        val showCourier = component?.showCourier()
        if (showCourier != null) {
            showCourier.mediator.apply {
                // A missing component, missing fill info or non-banner adapter each ends the
                // action silently.
                getFillInfo(adId)?.let {
                    val bannerAd = getAdapter(it.adNetworkName, it.adType) as? BannerAdapter
                    if (bannerAd != null) {
                        bannerAd.destroyBanner(it.id)
                        adStateHolder.requestsById.remove(it.id)
                    }
                }
            }
        }
    }
}
