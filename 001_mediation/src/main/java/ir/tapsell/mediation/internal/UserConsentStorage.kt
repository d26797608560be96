/*
 * Exposes the persisted consent status as an int property backed by tapsell storage, and logs its
 * decoded value on creation.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

class UserConsentStorage(tapsellStorage: TapsellStorage) {
    private val consentStatusItem = tapsellStorage.storedInt(
        "tapsell_user_consent_status",
        UserConsentStatus.UNKNOWN.ordinal
    )
    /**
     * Reads and writes go through the stored item; with nothing saved, it reads UNKNOWN's ordinal.
     */
    var storedConsentStatus: Int by consentStatusItem

    init {
        Tlog.trace(
            LogTag.T_MEDIATOR,
            "storedConsentStatus: ${UserConsentStatus.fromInt(storedConsentStatus)}"
        )
    }
}
