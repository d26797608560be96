/*
 * Applies a user's consent choice inside the mediator lifecycle's wait block. It saves the status,
 * works out whether consent is required, then registers that result and forwards it to all
 * adapters.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

class ScheduleConsentStoreAction(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity,
    private val consentGiven: Boolean
) : () -> Unit {
    override fun invoke() {
        consentDependencies.lifecycle.lifecycleState.wait {
            val consentStatus = PrivacySettingsProvider.registerUserConsentStatus(consentGiven)
            // Must come before isConsentRequired, which reads the stored status back for UNKNOWN
            // on Play installs.
            consentDependencies.userConsentHandler.storeConsentStatus(consentStatus)

            val isConsentRequired = consentDependencies.userConsentHandler.isConsentRequired(consentStatus)
            PrivacySettingsProvider.registerSdkConsentStatus(isConsentRequired)
            consentDependencies.userConsentHandler.requestConsentFromAdapters(activity, isConsentRequired)
        }
    }
}
