/*
 * Shows a native billboard ad by taking its stored show info out of the registry and passing it to
 * the unity communicator, then queues a second show of the view as a pending callback under the ad
 * id.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException

internal class BillboardNativeAdView(
    ad: AdPageData,
    container: FrameLayout,
) : BaseBillboardAd(ad, container) {
    private val adViewCache = billboardComponent.unityCommunicator
    private val adRegistry = billboardComponent.nativeAdResolver
    override fun prepare(context: Context) {
        // do nothing
    }

    override fun launch(context: Context) {
        val adId = ad.adId
        // Because remove takes the entry out, show info is single use: a second launch with the
        // same id finds nothing and throws.
        val adShowInfo = adRegistry.showInfos.remove(adId)
        if (adShowInfo != null) {
            adViewCache.show(adShowInfo)
            notifier.pendingCallbacks.add(adId) {
                adViewCache.show(adShowInfo.view, adId)
            }
        } else {
            throw TapsellException(
                "Show initiation was called for unity native ad but no ad was found with the " +
                        "provided id."
            )
        }
    }

    override fun dismiss() {
        notifier.dismissAd(ad.adId)
    }
}
