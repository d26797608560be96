/*
 * Settles SDK consent once while the user's status is still unknown: the holder's handler resolves
 * a status, which is registered with PrivacySettingsProvider and then applied to the activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus

internal class ConsentCheckTask(
    private val consentHolder: ConsentHolder,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        val consentHandler = consentHolder.consentHandler
        if (PrivacySettingsProvider.getUserConsentStatus().isUnknown()) {
            val consent = consentHandler.resolveConsent(UserConsentStatus.UNKNOWN)
            PrivacySettingsProvider.registerSdkConsentStatus(consent)
            consentHandler.applyConsent(activity, consent)
        }
    }
}
