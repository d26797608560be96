/*
 * Applies a user's GDPR consent choice for the legacy adapter by logging it under LegacyLog.TAG
 * and passing the boolean to Tapsell.setGDPRConsent; the activity argument is not used.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyAdapterConfig
import ir.tapsell.mediation.adapter.legacy.LegacyLog
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

class LegacyGdprManager : AdapterGdprManager<LegacyAdapterConfig>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(LegacyLog.TAG, "setUserConsent: $consent")
        Tapsell.setGDPRConsent(consent)
    }
}
