/*
 * Wraps a Unity Ads show call as a no-argument function so it runs only when invoked. Show events
 * reach the adapter listener through UnityShowListener, and default show options are used.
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
    private val registry: AdTypeState,
) : () -> Unit {

    override fun invoke() {
        UnityAds.show(
            activity, placementId,
            UnityAdsShowOptions(),
            UnityShowListener(listener, registry)
        )
    }
}
