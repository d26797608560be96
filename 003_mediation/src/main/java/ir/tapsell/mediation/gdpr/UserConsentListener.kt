package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.gdpr.UserConsentStatus

/**
 * Notifies changes in user consent status
 */
interface UserConsentListener {
    /**
     * Called when user changes his consent
     *
     * @param status the new user consent status
     */
    fun onConsentChanged(status: UserConsentStatus)
}
