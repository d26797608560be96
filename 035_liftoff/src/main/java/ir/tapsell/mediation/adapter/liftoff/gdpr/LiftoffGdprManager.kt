/*
 * Passes the mediation layer's GDPR consent decision to the Vungle SDK's privacy settings and logs
 * it; the activity argument is not used.
 */
package ir.tapsell.mediation.adapter.liftoff.gdpr

import android.app.Activity

import com.vungle.ads.VunglePrivacySettings

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.liftoff.LiftoffAdapter
import ir.tapsell.mediation.adapter.liftoff.LiftoffConstants
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class LiftoffGdprManager : AdapterGdprManager<LiftoffAdapter>() {
    companion object {
        /**
         * Sent with every consent update as the consent message version Vungle records.
         */
        const val CONSENT_MESSAGE_VERSION = "1.0.0"
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(LiftoffConstants.TAG, "setUserConsent: $consent")
        VunglePrivacySettings.setGDPRStatus(consent, CONSENT_MESSAGE_VERSION)
    }
}
