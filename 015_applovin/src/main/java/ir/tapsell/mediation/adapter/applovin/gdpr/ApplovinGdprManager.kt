/*
 * Forwards a user's GDPR consent choice to AppLovin's privacy settings for the AppLovin adapter,
 * logging each call.
 */
package ir.tapsell.mediation.adapter.applovin.gdpr

import android.app.Activity
import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.applovin.ApplovinAdapter
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class ApplovinGdprManager(private val context: Context) : AdapterGdprManager<ApplovinAdapter>() {

    override fun setUserConsent(
        activity: Activity?,
        consent: Boolean
    ) {
        Tlog.trace("Applovin","setUserConsent: $consent")
        // With a null activity, the context given at construction is passed instead.
        AppLovinPrivacySettings.setHasUserConsent(consent, activity ?: this.context)
    }
}
