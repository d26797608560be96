/*
 * Holds a placement id for each ad id of one fullscreen ad type and shows those placements through
 * Unity Ads on the UI thread.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class UnityFullscreenAdapter(val type: AdType) {

    val placements = LinkedHashMap<String, String>()

    fun show(
        id: String,
        activity: Activity,
        listener: AdapterAdStateListener.ClosableAdStateListener
    ) {
        // An unknown id throws AdNotFoundException tagged with this adapter's type; a found
        // placement stays in the map after it is shown.
        placements[id]?.let {
            uiExecutor {
                UnityAds.show(activity, it, UnityAdsShowOptions(), UnityAdsShowListener(listener, this))
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.UnityAds, type, id)
    }
}
