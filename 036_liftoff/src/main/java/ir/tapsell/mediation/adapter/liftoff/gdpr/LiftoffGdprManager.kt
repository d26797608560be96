/*
 * Passes the user's GDPR consent choice to the Vungle SDK privacy settings and logs it first.
 */
package ir.tapsell.mediation.adapter.liftoff.gdpr

import android.app.Activity
import com.vungle.ads.VunglePrivacySettings
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.liftoff.LiftoffAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class LiftoffGdprManager : AdapterGdprManager<LiftoffAdapterComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Liftoff", "setUserConsent: $consent")
        // Every call sends the same fixed consent message version with the consent flag.
        VunglePrivacySettings.setGDPRStatus(consent, CONSENT_MESSAGE_VERSION)
    }

    companion object {
        const val CONSENT_MESSAGE_VERSION = "1.0.0"
    }
}
