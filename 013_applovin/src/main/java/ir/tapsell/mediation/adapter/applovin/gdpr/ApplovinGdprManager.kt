/*
 * Forwards a user's GDPR consent choice from the mediation layer to the AppLovin SDK's privacy
 * settings, tracing each call to the AppLovin log tag.
 */
package ir.tapsell.mediation.adapter.applovin.gdpr

import android.app.Activity
import android.content.Context

import com.applovin.sdk.AppLovinPrivacySettings

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.applovin.AppLovinLogTag
import ir.tapsell.mediation.adapter.applovin.ApplovinComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class ApplovinGdprManager(
    private val context: Context,
) : AdapterGdprManager<ApplovinComponent>() {

    /**
     * Each call sends the flag to the SDK unconditionally, with no check against an earlier value,
     * so repeated calls resend the same consent.
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(AppLovinLogTag.tag, "setUserConsent: $consent")
        // Falls back to the application context when no activity is available
        AppLovinPrivacySettings.setHasUserConsent(consent, activity ?: context)
    }
}
