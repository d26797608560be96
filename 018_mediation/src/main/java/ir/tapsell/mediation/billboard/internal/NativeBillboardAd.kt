/*
 * Shows a native billboard ad that builds no view of its own, so prepareView does nothing. onShow
 * removes the prepared show information stored under the ad's id and passes it to the renderer. It
 * then hands bannerAdsById.execWhenValueIsPresent a call that shows the ad for that id. Dismissal
 * goes to the controller.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.TapsellException

internal class NativeBillboardAd(
    ad: BillboardAdData,
    container: FrameLayout,
) : BaseBillboardAd(ad, container) {

    private val nativeAdRenderer =
        (getComponent().locate() as BillboardProviders).provideSessionStore()

    private val nativeAdStore =
        (getComponent().locate() as BillboardProviders).provideTimer()

    override fun prepareView(context: Context) {
        // no-op
    }

    override fun onShow(context: Context) {
        // Removing the entry makes it single-use, so a second onShow for the same id throws
        // TapsellException.
        val preparedShowInformation =
            nativeAdStore.showInfos.remove(ad.adId) ?: throw TapsellException(
                "Show initiation was called for ReactNative native ad but no ad was found " +
                        "with the provided id."
            )
        nativeAdRenderer.prepare(preparedShowInformation)
        controller.bannerAdsById.execWhenValueIsPresent(ad.adId) {
            nativeAdRenderer.showNativeAd(preparedShowInformation.data, ad.adId)
        }
    }

    override fun onDismiss() {
        controller.triggerDismiss(ad.adId)
    }
}
