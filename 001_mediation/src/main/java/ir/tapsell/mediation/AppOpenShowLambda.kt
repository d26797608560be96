/*
 * Runs when the debounced show fires and tries to show an app-open ad. It takes the stored fill
 * info for the ad id from the show manager and looks up the adapter for that network and ad type.
 * It then asks the adapter to show on the given activity, reporting through an AdapterShowCallback
 * tied to the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.callback.AdapterShowCallback

internal class AppOpenShowLambda(
        private val manager: AdShowDebouncer,
        private val adId: String,
        private val activity: Activity,
        private val listener: AdStateListener.AppOpen
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(manager.showHandler) {
            // If no fill info is returned or the adapter is not an AppOpenAdapter, nothing is
            // shown here; an adapter that is not available fails the show.
            consumeFillInfo(adId, listener)?.let { fillInfo ->
                val adapter = try {
                    // The adapter lookup can throw TapsellException. In that case the listener
                    // gets onAdFailed and the method returns without calling showAd.
                    getAdapter(fillInfo.network, fillInfo.adType)
                } catch (e: TapsellException) {
                    // A null exception message becomes an empty failure message.
                    listener.onAdFailed(e.message.orEmpty())
                    return
                }
                (adapter as? AppOpenAdapter)
                        ?.showAd(
                                fillInfo.adId,
                                fillInfo.options as? AdOptions.AppOpen,
                                activity,
                                AdapterShowCallback(fillInfo, listener, reportManager)
                        )
            }
        }
    }
}
