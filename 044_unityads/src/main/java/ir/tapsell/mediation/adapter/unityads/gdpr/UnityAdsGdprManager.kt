/*
 * Passes a user's GDPR consent flag to the Unity Ads SDK as a committed MetaData entry under a
 * fixed key.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import android.content.Context
import com.unity3d.ads.metadata.MetaData
import ir.tapsell.mediation.adapter.unityads.UnityAdsComponent
import ir.tapsell.mediation.adapter.unityads.UnityAdsLog
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class UnityAdsGdprManager(private val context: Context) : AdapterGdprManager<UnityAdsComponent>() {

    /**
     * update publisher's user gdpr consent for this network
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(UnityAdsLog.TAG, "setUserConsent: $consent")
        // A null activity falls back to the constructor's context, so consent is still recorded
        // when no activity is available.
        val activityContext = activity ?: context
        val metadata = MetaData(activityContext)
        metadata.set(META_DATA_GDPR, consent)
        // Commit hands the entry set above to the SDK; without it the consent value is not
        // applied.
        metadata.commit()
    }

    companion object {
        private const val META_DATA_GDPR = "gdpr.consent"
    }

}
