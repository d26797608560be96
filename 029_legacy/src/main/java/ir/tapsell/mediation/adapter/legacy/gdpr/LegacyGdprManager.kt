/*
 * Passes the user's GDPR consent to the Tapsell SDK for the legacy adapter, logging the value
 * before applying it.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.LegacyTag
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

internal class LegacyGdprManager : AdapterGdprManager<LegacyComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(LegacyTag.tag, "setUserConsent: $consent")
        // Activity is unused; consent is set globally.
        Tapsell.setGDPRConsent(consent)
    }
}
