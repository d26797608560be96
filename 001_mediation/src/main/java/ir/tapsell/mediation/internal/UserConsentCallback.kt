/*
 * Applies a user's consent choice inside the mediator lifecycle's wait block. It saves the status,
 * works out whether consent is required, then registers that result and forwards it to all
 * adapters.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

class UserConsentCallback(
    private val consentDependencies: UserConsentCourier,
    private val activity: Activity?,
    private val consentGiven: Boolean
) : () -> Unit {
    override fun invoke() {
        consentDependencies.lifecycle.initialization.wait {
            val consentStatus = PrivacySettingsProvider.registerUserConsentStatus(consentGiven)
            // Must come before needsConsent, which reads the stored status back for UNKNOWN
            // on Play installs.
            consentDependencies.userConsentHandler.userConsentStorage.storeConsentStatus(consentStatus)

            val isConsentRequired = consentDependencies.userConsentHandler.needsConsent(consentStatus)
            PrivacySettingsProvider.registerSdkConsentStatus(isConsentRequired)
            consentDependencies.userConsentHandler.requestConsentFromAdapters(activity, isConsentRequired)
        }
    }
}
