/*
 * Passes the user's GDPR consent choice on to the Unity Ads SDK by writing it into that SDK's
 * metadata store under a fixed key.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import android.content.Context
import com.unity3d.ads.metadata.MetaData
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.unityads.di.UnityAdsComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class UnityAdsGdprManager(private val context: Context) : AdapterGdprManager<UnityAdsComponent>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("UnityAds", "setUserConsent: $consent")
        // Falls back to the constructor's context when no activity is given; the staged entry is
        // applied by the commit call.
        val metaData = MetaData(activity ?: context).apply {
            set(META_DATA_GDPR, consent)
            commit()
        }
    }

    companion object {

        private const val META_DATA_GDPR = "gdpr.consent"
    }
}
