package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus

/**
 * Waits until the lifecycle is ready, then resolves and registers the consent status
 * if the user's consent status is still unknown.
 *
 * @param activity Activity passed on with the resolved consent status
 */
internal class ConsentLambda(private val context: ConsentRequestContext, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        context.lifecycle.whenReady {
            val consentHandler = context.userConsentHandler
            // Only an unknown status is resolved and registered, so an already registered consent
            // is left as it is. The check runs once the lifecycle is ready, not when invoked.
            if (PrivacySettingsProvider.userConsentStatus.isUnknown()) {
                val status = consentHandler.resolveConsent(UserConsentStatus.UNKNOWN)
                PrivacySettingsProvider.registerSdkConsentStatus(status)
                consentHandler.requestConsentFromAdapters(activity, status)
            }
        }
    }
}
