/*
 * Loads and shows AdMob rewarded ads for the mediation layer. requestNewAd starts one
 * RewardedAd.load on the UI executor for each mediation request id, handing each load a callback
 * that holds this adapter, that id and the request listener. showAd later takes the ad stored
 * under an id in adsById, attaches the paid-event and full-screen callbacks, and shows it. showAd
 * throws if no ad is stored under that id.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class AdmobRewardedAdapter(
    val adRequestStateAdapter: AdRequestStateAdapter,
    val context: Context
) : RewardedAdapter() {

    // Filled by the load callback, keyed by mediation request id
    val adsById = mutableMapOf<String, RewardedAd>()

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) {
        // Each id gets its own load, so a request with three ids starts three separate AdMob loads
        // that all report to the same listener.
        for (mediationRequestId in request.mediationRequestIds) {
            uiExecutor {
                val adRequest = AdRequest.Builder().build()
                // Loads with the activity when one is given and with the constructor context
                // otherwise.
                RewardedAd.load(
                    activity ?: context,
                    request.zoneId,
                    adRequest,
                    AdmobRewardedLoadCallback(this, mediationRequestId, listener)
                )
            }
        }
    }

    override fun showAd(id: String, rewarded: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        // The lookup runs on the calling thread, so a missing id throws to the caller rather than
        // inside the UI task.
        val ad = adsById[id] ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.REWARDED, id)
        uiExecutor {
            // Both callbacks are set before show so that events raised by the show reach the
            // listener.
            ad.onPaidEventListener = AdmobPaidEventListener(listener)
            ad.fullScreenContentCallback = AdmobFullScreenCallback(listener)
            ad.show(activity) {
                // The reward callback passes onRewarded to the CPU executor, off the UI thread.
                cpuExecutor {
                    listener.onRewarded()
                }
            }
        }
    }

}
