/*
 * Destroys a banner ad by id. The ad is looked up in the show manager's state and, if its adapter
 * is a BannerAdapter, destroyed and removed from that state. Any missing link in this chain makes
 * it do nothing.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.flutter.FlutterHelper

class DestroyBannerTask(private val adId: String) : () -> Unit {
    override fun invoke() {
        (FlutterHelper.getMediatorComponent("Unable to destroy native ad.")
            ?.showCourier()
            ?.showManager?.let { manager ->
                manager.adStateHolder.adsById[adId]?.let { ad ->
                    (manager.getAdapter(ad.adNetwork, ad.type) as? BannerAdapter)?.let {
                        it.destroyBanner(ad.requestId)
                        manager.adStateHolder.adsById.remove(ad.requestId)
                    }
                }
            })
    }
}
