/*
 * Forwards the user's consent choice to the Inneractive SDK for both GDPR and US privacy. The
 * public setUserConsent logs the value, ignores the activity, then calls the private overload.
 * That overload sets GDPR consent first and the US privacy string second.
 */
package ir.tapsell.mediation.adapter.fyber.gdpr

import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.fyber.FyberComponent
import ir.tapsell.mediation.adapter.fyber.FyberLogTag
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class FyberGdprManager :
    AdapterGdprManager<FyberComponent>() {

    private fun setUserConsent(consent: Boolean) {
        setGdprConsent(consent)
        setUSPrivacySettings(consent)
    }

    @Suppress("DEPRECATION")
    private fun setGdprConsent(consent: Boolean) {
        // Consent is recorded with an External source. A refusal clears the stored GDPR consent
        // data rather than recording false.
        if (consent) {
            InneractiveAdManager.setGdprConsent(
                true, InneractiveAdManager.GdprConsentSource.External
            )
        } else {
            InneractiveAdManager.clearGdprConsentData()
        }
    }
    /**
     * Passes the CCPA string to the Inneractive SDK: "1YN-" when the user consents,
     * "1YY-" (user opted out of the sale of personal information) otherwise.
     */
    private fun setUSPrivacySettings(consent: Boolean) {
        InneractiveAdManager.setUSPrivacyString(if (consent) CCPA_CONSENT_DENIED else CCPA_CONSENT_GRANTED)
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(FyberLogTag.tag, "setUserConsent: $consent")
        setUserConsent(consent)
    }

    /**
     * Only setUSPrivacySettings reads these two strings.
     */
    companion object {
        private const val CCPA_CONSENT_GRANTED = "1YY-"
        private const val CCPA_CONSENT_DENIED = "1YN-"
    }
}
