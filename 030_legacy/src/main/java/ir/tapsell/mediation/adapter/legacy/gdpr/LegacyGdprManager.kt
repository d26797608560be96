/*
 * Passes the mediation layer's GDPR consent choice to the Tapsell SDK, after tracing the value
 * under the adapter's log tag.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyAdapter
import ir.tapsell.mediation.adapter.legacy.tag
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

class LegacyGdprManager : AdapterGdprManager<LegacyAdapter>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(tag, "setUserConsent: $consent")
        // The activity is never read here, so consent is still applied when it is null.
        Tapsell.setGDPRConsent(consent)
    }
}
