/*
 * Defers a consent check until the lifecycle scheduler releases its wait. At that point, and only
 * if the user's consent status is still unknown, it resolves an SDK status, registers it, and
 * hands it with the activity to the consent handler.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

internal class ScheduleConsentCheck(
        private val dependencies: ConsentDependencies,
        private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        dependencies.apply {
            lifecycle.scheduler.wait {
                // The check runs inside the deferred block, so a status set while waiting skips
                // the whole resolution.
                if (PrivacySettingsProvider.getUserConsentStatus().isUnknown()) {
                    val status = userConsentHandler.resolveSdkConsentStatus(UserConsentStatus.UNKNOWN)
                    PrivacySettingsProvider.registerSdkConsentStatus(status)
                    userConsentHandler.handleConsent(activity, status)
                }
            }
        }
    }
}
