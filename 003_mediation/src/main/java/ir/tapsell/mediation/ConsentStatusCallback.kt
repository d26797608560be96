/*
 * Applies a user consent choice. It registers the choice with the privacy settings, stores the
 * resulting status and works out from it whether the SDK needs consent. It registers that decision
 * as well, then forwards it to the ad network adapters for the activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

internal class ConsentStatusCallback(
    private val parent: ConsentTaskContext,
    private val activity: Activity,
    private val consent: Boolean
): () -> Unit {

    override fun invoke() {
        val gdpr = parent.userConsentHandler
        val storedConsent = PrivacySettingsProvider.registerUserConsentStatus(consent)
        gdpr.userConsentStorage.storeConsentStatus(storedConsent)
        val needsConsent = gdpr.needsConsent(storedConsent)
        PrivacySettingsProvider.registerSdkConsentStatus(needsConsent)
        gdpr.requestConsentFromAdapters(
            activity,
            needsConsent
        )
    }
}
