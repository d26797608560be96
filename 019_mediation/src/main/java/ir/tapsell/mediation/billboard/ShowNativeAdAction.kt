/*
 * Shows a loaded billboard ad through a native view. It takes the ad from the loader, builds show
 * info from the tagged elements of the first page, onboards the ad into the view's container,
 * marks it shown, sets the listener and queues registration of the container under the mediation
 * id. A missing ad is reported to the listener instead.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.billboard.ad.BillboardNativeAdShowInfo

class ShowNativeAdAction(
    private val registry: NativeAdRegistry,
    private val mediationAdId: String,
    private val adId: String,
    private val view: NativeAdView,
    private val listener: AdapterAdStateListener.Native
) : () -> Unit {
    override fun invoke() {
        val courier = registry.nativeAdShowCourier
        val container = view.container
        // remove both fetches and consumes the ad. A second invoke for the same id finds nothing
        // and reaches the trailing fallback, which queues ReportMissingAdAction.
        courier.adLoader.adPages
            .remove(adId)
            ?.also { ad ->
                // Collect the native content from the tagged elements of the first page
                courier.nativeAdResolver.apply {
                    // If there is no first page or it has no elements, only the show info is
                    // skipped, and the onboarding, state and listener steps below still run.
                    val nativeAdPageElements = ad.pages.firstOrNull()?.elements
                        ?: return@apply
                    // find takes the first element with each tag, and as? gives null when that
                    // element has the wrong type, so a missing or mismatched element leaves its
                    // field null.
                    val title =
                        nativeAdPageElements.find { it.tag == "NATIVE_AD_TITLE" } as? TextElement
                    val desc =
                        nativeAdPageElements.find { it.tag == "NATIVE_AD_DESCRIPTION" } as? TextElement
                    val logo =
                        nativeAdPageElements.find { it.tag == "NATIVE_AD_LOGO" } as? ImageElement
                    val cta = nativeAdPageElements.find { it.tag == "NATIVE_AD_CTA" } as? TextElement
                    val media =
                        nativeAdPageElements.find { it.tag == "NATIVE_AD_MEDIA" } as? ImageElement

                    showInfos[ad.id] = BillboardNativeAdShowInfo(
                        mediationId = mediationAdId,
                        content = BillboardNativeAdContent(
                            id = ad.id,
                            title = title?.text,
                            description = desc?.text,
                            callToAction = cta?.text,
                            logoUrl = logo?.url,
                            mediaUrl = media?.url
                        )
                    )
                }
                courier.onboardAdsHolder.onboard(adId, ad, container)
                courier.stateNotifier.showAd(adId)
                registry.listenerNotifier.setListener(adId, listener)
                cpuExecutor(
                    RegisterContainerAction(
                        registry = registry,
                        adId = mediationAdId,
                        view = view
                    )
                )
            } ?: cpuExecutor(ReportMissingAdAction(listener = listener))
    }
}
