/*
 * Passes the user's GDPR consent choice to the Unity Ads SDK by writing it as a boolean under a
 * consent key in Unity's MetaData and committing it.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import android.content.Context

import com.unity3d.ads.metadata.MetaData

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.unityads.n
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class UnityAdsGdprManager(private val context: Context) : AdapterGdprManager<n>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("UnityAds", "setUserConsent: $consent")
        // Falls back to the manager's context when no activity is available
        MetaData(activity ?: context).apply {
            set(META_DATA_GDPR, consent)
            // Without commit() the value set above is not applied to the SDK.
            commit()
        }
    }

    companion object {
        private const val META_DATA_GDPR = "gdpr.consent"
    }
}
