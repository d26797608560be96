package ir.tapsell.mediation.gdpr

import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog

class ConsentStatusStorage(tapsellStorage: TapsellStorage) {
    /**
     * Reads fall back to the UNKNOWN ordinal while no status has been saved.
     */
    private val storedItem =
        tapsellStorage.storedInt(
            "tapsell_user_consent_status",
            UserConsentStatus.UNKNOWN.ordinal
        )

    /**
     * Holds the raw ordinal; reading or writing goes through the stored item.
     */
    var storedConsentStatus: Int by storedItem

    init {
        tapsellStorage.storedInt(
            "tapsell_user_consent_location_status",
            UserLocationStatus.UNKNOWN.ordinal
        )
        Tlog.trace("Mediator", "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}")
    }
}
