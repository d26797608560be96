package ir.tapsell.mediation.adapter.fyber.gdpr

import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.fyber.FyberComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

/**
 * The Fyber GDPR manager.
 */
internal class FyberGdprManager : AdapterGdprManager<FyberComponent>() {

    /**
     * Updates the user consent info across all the Inneractive SDK.
     *
     * @param consent "true" if the user has given consent, "false" not.
     */
    private fun setUserConsent(consent: Boolean) {
        // One consent flag drives both the GDPR consent and the US privacy string.
        setGdprConsent(consent)
        setUSPrivacySettings(consent)
    }

    private fun setGdprConsent(consent: Boolean) {
        // Granted consent is recorded as coming from an external source; withdrawal clears stored
        // consent data instead of setting it to false.
        if (consent) {
            InneractiveAdManager.setGdprConsent(true, InneractiveAdManager.GdprConsentSource.External)
        } else {
            InneractiveAdManager.clearGdprConsentData()
        }
    }

    private fun setUSPrivacySettings(consent: Boolean) {
        val ccpaConsent = if (consent) CCPA_CONSENT_DENIED else CCPA_CONSENT_GRANTED
        InneractiveAdManager.setUSPrivacyString(ccpaConsent);
    }

    /**
     * Sets the user consent.
     *
     * @param activity The current activity.
     * @param consent "true" if the user has given consent, "false" not.
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        // The activity is ignored; consent applies to the whole SDK, not one screen.
        Tlog.trace("Fyber", "setUserConsent: $consent")
        setUserConsent(consent)
    }

    companion object {
        private const val CCPA_CONSENT_GRANTED = "1YY-"
        private const val CCPA_CONSENT_DENIED = "1YN-"
    }
}
