/*
 * The billboard's native adapter: loads through the base's load courier, shows a loaded ad in the
 * NativeAdView on the UI executor (NativeAdShowTask) and, on destroy, ends the ad and clears the
 * container it was shown in. Holds the collaborators that native ad tasks share, plus an
 * insertion-ordered info map (the shown containers by mediation ad id).
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.view.ViewGroup
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.uiExecutor

internal class NativeAdCourier(
	val nativeAdShowCourier: NativeAdShowCourier,
	val listenerNotifier: ListenerNotifier,
	loadCourier: LoadCourier,
) : BaseNativeAdapter(loadCourier) {
	val adInfos = LinkedHashMap<String, Any?>()

	override fun showLoadedAd(mediationAdId: String, adId: String, view: NativeAdView, activity: Activity, listener: AdapterAdStateListener.Native) {
		uiExecutor(NativeAdShowTask(this, mediationAdId, adId, view, listener))
	}

	override fun destroyLoadedAd(mediationAdId: String, adId: String) {
		uiExecutor { nativeAdShowCourier.stateNotifier.triggerDestroy(adId) }
		(adInfos.remove(mediationAdId) as? ViewGroup)?.let { container ->
			uiExecutor { container.removeAllViews() }
		}
	}
}
