/*
 * Keeps the user's consent status as a stored integer and exposes it read-only, defaulting to the
 * UNKNOWN ordinal when nothing is stored.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsentStatusStore(tapsellStorage: TapsellStorage) {
    private var storedConsentStatus by tapsellStorage.storedInt(
        "tapsell_user_consent_status",
        UserConsentStatus.UNKNOWN.ordinal
    )

    init {
        // Logged once per instance, decoded through fromInt.
        Tlog.trace(T_MEDIATOR, "storedConsentStatus: ${UserConsentStatus.fromInt(consentStatus)}")
    }

    val consentStatus get() = storedConsentStatus

}
