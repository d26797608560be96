package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus

internal class ConsentCheckAction(
    private val owner: ConsentTaskContext,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        val gdprManager = owner.userConsentHandler
        // Consent is asked for only while the status is still unknown. The computed status is
        // registered before adapters are asked for consent.
        if (PrivacySettingsProvider.userConsentStatus.isUnknown) {
            val gdpr = gdprManager.needsConsent(UserConsentStatus.UNKNOWN)
            PrivacySettingsProvider.registerSdkConsentStatus(gdpr)
            gdprManager.requestConsentFromAdapters(activity, gdpr)
        }
    }
}
