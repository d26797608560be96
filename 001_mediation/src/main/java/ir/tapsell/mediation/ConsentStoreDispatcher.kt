/*
 * Invoked as a no-argument callback, it derives a user consent status from forceShow, saves its
 * ordinal, resolves and registers the SDK consent from that status, and finally hands that consent
 * to the adapters with the given activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.log.Tlog

// Stores the user's consent status and passes the resulting SDK consent on to the adapters.
internal class ConsentStoreDispatcher(
    private val dependencies: ConsentRequestContext,
    private val activity: Activity,
    private val forceShow: Boolean,
) : () -> Unit {
    override fun invoke() {
        val userConsentHandler = dependencies.userConsentHandler

        val location = activity

        val userConsentStorage = userConsentHandler.userConsentStorage
        val targetValue = PrivacySettingsProvider.registerUserConsentStatus(forceShow)
        Tlog.trace("Mediator", "storeConsentStatus: $targetValue")
        // Saved as the ordinal, so reordering the status enum shifts what stored values mean.
        userConsentStorage.status = targetValue.ordinal
        val consent = userConsentHandler.resolveConsent(targetValue)
        PrivacySettingsProvider.registerSdkConsentStatus(consent)

        userConsentHandler.requestConsentFromAdapters(location, consent)
    }
}
