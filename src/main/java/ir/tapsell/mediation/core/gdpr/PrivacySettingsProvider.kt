package ir.tapsell.mediation.core.gdpr

import ir.tapsell.mediation.core.internal.DeveloperMarketType

/** The user's consent as the app gave it: unknown until given, then approved or rejected. */
enum class UserConsentStatus {
    UNKNOWN, APPROVED, REJECTED;

    val isUnknown get() = this == UNKNOWN

    companion object {
        @JvmStatic
        fun fromInt(ordinal: Int) = values().getOrElse(ordinal) { UNKNOWN }
    }
}

/** The privacy facts that go along with the SDK's requests. */
object PrivacySettingsProvider {
    @Volatile
    var userConsentStatus = UserConsentStatus.UNKNOWN
        private set

    /** Whether the SDK itself needs the user's consent. */
    @Volatile
    var sdkConsentStatus = false
        private set

    @Volatile
    var installationSource: String? = null
        private set

    /** The market the app is published on, as the developer declared it. */
    @Volatile
    private var mediationApplicationMarket = DeveloperMarketType.OTHER

    fun getMediationApplicationMarket() = mediationApplicationMarket

    fun registerUserConsentStatus(consent: Boolean): UserConsentStatus =
        (if (consent) UserConsentStatus.APPROVED else UserConsentStatus.REJECTED).also { userConsentStatus = it }

    fun registerSdkConsentStatus(needsConsent: Boolean) {
        sdkConsentStatus = needsConsent
    }

    fun registerInstallationSource(source: String) {
        installationSource = source
    }

}
