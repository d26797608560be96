/*
 * Shows a loaded native billboard ad inside a NativeAdView. The ad is removed from the loader's
 * entries by id, so each load can be shown once, and a missing one queues NativeAdErrorTask
 * instead. Title, description, logo, call to action and media come from the first page's tagged
 * elements and are stored as show info. Then the ad is bound to the view's container, its show
 * started, the listener registered and NativeAdDisplayTask queued.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class NativeAdShowTask(
	private val courier: NativeAdCourier,
	private val mediationAdId: String,
	private val adId: String,
	private val view: NativeAdView,
	private val listener: AdapterAdStateListener.Native,
) : () -> Unit {
	override fun invoke() {
		val container = view.container
		val ad = courier.nativeAdShowCourier.adLoader.entries.remove(adId) as? AdPages
		if (ad == null) {
			cpuExecutor(NativeAdErrorTask(listener))
			return
		}

		with(courier.nativeAdShowCourier) {
			val firstPage = ad.pages.firstOrNull()
			if (firstPage != null) {
				val elements = firstPage.elements
				val title = AdStore.findButton("NATIVE_AD_TITLE", elements)?.text
				val description = AdStore.findButton("NATIVE_AD_DESCRIPTION", elements)?.text
				val logoUrl = (elements.find { it.tag == "NATIVE_AD_LOGO" } as? ImageElement)?.url
				val callToAction = AdStore.findButton("NATIVE_AD_CTA", elements)?.text
				val mediaUrl = (elements.find { it.tag == "NATIVE_AD_MEDIA" } as? ImageElement)?.url
				// Keyed by the ad's own id, not adId. With no first page nothing is stored, but
				// binding still runs.
				adStore.nativeAdShowInfos[ad.id] = BillboardNativeAdShowInfo(
					mediationAdId,
					BillboardNativeAdContent(ad.id, title, description, logoUrl, callToAction, mediaUrl)
				)
			}

			viewBinder.register(adId, ad, container)
			stateNotifier.triggerShowInit(adId)
		}
		courier.listenerNotifier.register(adId, listener)
		cpuExecutor(NativeAdDisplayTask(courier, mediationAdId, view))
	}
}
