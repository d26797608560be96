package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyAdapterComponent
import ir.tapsell.mediation.adapter.legacy.LegacyLogTags
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

/**
 * Passes GDPR consent from the mediation layer on to the legacy Tapsell SDK.
 */
internal class LegacyGdprManager : AdapterGdprManager<LegacyAdapterComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(LegacyLogTags.tag, "setUserConsent: $consent")
        // The consent value goes through unchanged as one process-wide setting.
        Tapsell.setGDPRConsent(consent)
    }
}
