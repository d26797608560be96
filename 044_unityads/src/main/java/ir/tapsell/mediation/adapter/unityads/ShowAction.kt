/*
 * Wraps showing a loaded Unity Ads placement on an activity, with default show options, as a
 * no-argument function; every show callback goes through a UnityShowListener.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ShowAction(
    private val activity: Activity,
    private val placementId: String,
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adapter: AdTypeStore
) : () -> Unit {
    override fun invoke() {
        UnityAds.show(
            activity,
            placementId,
            UnityAdsShowOptions(),
            UnityShowListener(listener, adapter)
        )
    }
}
