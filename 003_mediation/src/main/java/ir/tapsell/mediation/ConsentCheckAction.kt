/*
 * When the stored consent status is still unknown, asks the owner's consent handler whether
 * consent is needed. It registers that answer as the SDK status, then requests consent from the
 * adapters with the activity, which may be null.
 */
package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.internal.UserConsentCourier

internal class ConsentCheckAction(
    private val owner: UserConsentCourier,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        val gdprManager = owner.userConsentHandler
        if (PrivacySettingsProvider.userConsentStatus.isUnknown) {
            val gdpr = gdprManager.needsConsent(UserConsentStatus.UNKNOWN)
            PrivacySettingsProvider.registerSdkConsentStatus(gdpr)
            gdprManager.requestConsentFromAdapters(activity, gdpr)
        }
    }
}
