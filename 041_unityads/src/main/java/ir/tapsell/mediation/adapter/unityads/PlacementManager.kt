/*
 * Keeps, for one ad type, the Unity placement that was loaded for each mediation request id, and
 * shows an ad by that id. LoadListener fills the map after a successful load. show() then looks up
 * the id, so it needs an earlier successful load; if there was none, it throws AdNotFoundException
 * tagged with this manager's ad type.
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

class PlacementManager(
    val adType: AdType
) {

    // Maps a mediation request id to the Unity placement id that was loaded for it
    val placements = mutableMapOf<String, String>()

    fun show(id: String, activity: Activity, listener: AdapterAdStateListener.ClosableAdStateListener) {
        val placementId = placements[id]
        if (placementId != null) {
            // Only the Unity show call is sent to the UI executor. The missing-id exception is
            // thrown synchronously on the caller's thread.
            uiExecutor {
                UnityAds.show(activity, placementId, UnityAdsShowOptions(), ShowListener(listener, this))
            }
        } else throw AdNotFoundException(AdNetwork.Name.UnityAds, adType, id)
    }
}
