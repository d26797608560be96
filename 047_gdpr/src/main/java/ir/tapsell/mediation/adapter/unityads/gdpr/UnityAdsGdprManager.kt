/*
 * Forwards the user's GDPR consent choice to the Unity Ads SDK as a boolean stored under the
 * "gdpr.consent" metadata key.
 */
package ir.tapsell.mediation.adapter.unityads.gdpr

import android.app.Activity
import android.content.Context

import com.unity3d.ads.metadata.MetaData

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.unityads.m
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class UnityAdsGdprManager(private val context: Context) : AdapterGdprManager<m>() {

    companion object {
        private const val META_DATA_GDPR = "gdpr.consent"
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("UnityAds", "setUserConsent: $consent")
        // A null activity falls back to the constructor context, so consent can still be recorded
        // without an activity.
        val targetContext = activity ?: context
        val metadata = MetaData(targetContext)
        metadata[META_DATA_GDPR] = consent
        // The value set above takes effect only once the metadata is committed.
        metadata.commit()
    }
}
