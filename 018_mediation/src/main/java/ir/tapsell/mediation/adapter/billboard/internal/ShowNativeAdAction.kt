/*
 * Shows a loaded billboard native ad in a NativeAdView. It looks the ad up by id. When the ad is
 * found, it stores the title, description, logo, call-to-action and media from the ad's first page
 * in resolvedAds, registers the ad with the onboard ads holder for the view's container, triggers
 * show init, registers the listener and queues container registration on cpuExecutor. A missing ad
 * is reported through NativeMissingAdAction instead.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.core.internal.cpuExecutor

class ShowNativeAdAction(private val adapter: BillboardNativeAdapter,
                         private val mediationAdId: String,
                         private val adId: String,
                         private val view: NativeAdView,
                         private val listener: AdapterAdStateListener.Native) : () -> Unit {
    override fun invoke() {
        val nativeAdShowCourier = adapter.nativeAdShowCourier
        val container = view.container
        val ad = nativeAdShowCourier.adRepository.getAd(adId)
        // The content must be in resolvedAds before any draw, because
        // BillboardOnboardAd.initiateDraw removes it by ad id and throws when it is absent; an ad
        // with no pages stores nothing. For the logo and media, only the first element with that
        // tag is checked, and its url is used only if it is an ImageElement.
        if (ad != null) {
            // The native ad content is taken from the tagged elements of the ad's first page
            ad.pages
                    .firstOrNull()
                    ?.elements
                    ?.let { elements ->
                        nativeAdShowCourier.nativeAdResolver.resolvedAds
                                .put(ad.id,
                                        BillboardNativeAdShowInfo(mediationAdId,
                                                BillboardNativeAdContent(
                                                        ad.id,
                                                        NativeAdResolver.findElement("NATIVE_AD_TITLE", elements)?.text,
                                                        NativeAdResolver.findElement("NATIVE_AD_DESCRIPTION", elements)?.text,
                                                        elements.firstOrNull { it.tag == "NATIVE_AD_LOGO" }
                                                                ?.let { it as? ImageElement }
                                                                ?.url,
                                                        NativeAdResolver.findElement("NATIVE_AD_CTA", elements)?.text,
                                                        elements.firstOrNull { it.tag == "NATIVE_AD_MEDIA" }
                                                                ?.let { it as? ImageElement }?.url
                                                )))
                    }
            (nativeAdShowCourier.onboardAdsHolder as AbstractOnboardAdsHolder)
                    .registerOnboardAd(adId, ad, container)
            nativeAdShowCourier.stateNotifier.triggerShowInit(adId)
            adapter.listenerNotifier.registerListener(adId, listener)
            cpuExecutor(ContainerRegisterTask(adapter, mediationAdId, view))
        } else {
            // The failure reaches the listener later on cpuExecutor, not from inside invoke.
            cpuExecutor(NativeMissingAdAction(listener))
        }
    }
}
