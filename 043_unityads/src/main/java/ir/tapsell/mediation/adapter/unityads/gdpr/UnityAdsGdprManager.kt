/*
 * Passes the user's GDPR consent to Unity Ads by storing it in Unity's MetaData under the
 * gdpr.consent key and then committing it.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import com.unity3d.ads.metadata.MetaData
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.unityads.UnityAdsAdapter
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class UnityAdsGdprManager : AdapterGdprManager<UnityAdsAdapter>() {

    override fun setUserConsent(activity: Activity, consent: Boolean) {
        Tlog.trace("UnityAds", "setUserConsent: $consent")
        val metaData = MetaData(activity)
        metaData[META_DATA_GDPR] = consent
        // The value set above reaches the Unity SDK only after this commit.
        metaData.commit()
    }

    companion object {
        private const val META_DATA_GDPR = "gdpr.consent"
    }
}
