/*
 * Persists the user's consent choice as an integer in Tapsell storage. A UserConsentStatus is
 * saved by its ordinal, and reading maps it back to true, false or null. When nothing was saved,
 * the value starts at UNKNOWN's ordinal.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

class ConsentStatusStorage(tapsellStorage: TapsellStorage) {
    private val storedItem =
        tapsellStorage.storedInt(
            "tapsell_user_consent_status",
            UserConsentStatus.UNKNOWN.ordinal
        )

    /**
     * Reads and assignments go through storedItem's delegate, not a local field.
     */
    var storedConsentStatus: Int by storedItem

    init {
        tapsellStorage.storedInt(
            "tapsell_user_consent_location_status",
            UserLocationStatus.UNKNOWN.ordinal
        )
        Tlog.trace("Mediator", "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}")
    }

    /**
     * Saves the status as its ordinal, which fetchConsentStatus reads back.
     */
    fun storeConsentStatus(consentStatus: UserConsentStatus) {
        Tlog.trace("Mediator", "storeConsentStatus: $consentStatus")
        storedConsentStatus = consentStatus.ordinal
    }

    /**
     * The stored choice: true when approved, false when rejected, null while none was given.
     */
    fun fetchConsentStatus(): Boolean? {
        Tlog.trace("Mediator", "fetchConsentStatus")
        return when (UserConsentStatus.fromInt(storedConsentStatus)) {
            UserConsentStatus.APPROVED -> true
            UserConsentStatus.REJECTED -> false
            // UNKNOWN is also the default, so a never-set status reads as null.
            UserConsentStatus.UNKNOWN -> null
        }
    }
}
