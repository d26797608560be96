/*
 * Saves the user's consent status and decides, from that status and the app's installer, whether
 * consent is required. It then passes the decision to each ad network's consent listener, which is
 * built by reflection. The installer package is registered with privacy settings once, at
 * construction.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.gdpr.AdapterGdprListener

class UserConsentHandler(
    private val context: Context,
    private val userConsentStorage: UserConsentStorage,
    private val applicationInfoHelper: ApplicationInfoHelper
) {

    /**
     * Evaluated only when isConsentRequired first needs it, then reused for the handler's
     * lifetime.
     */
    private val isInstalledFromGooglePlay: Boolean by lazy {
        applicationInfoHelper.isAppInstalledFromGooglePlay()
    }

    init {
        applicationInfoHelper.getInstallerPackageName()?.let {
            PrivacySettingsProvider.registerInstallationSource(it)
            Tlog.warn(
                LogTag.T_MEDIATOR, "Installation source: $it"
            )
        }
    }

    fun storeConsentStatus(consentStatus: UserConsentStatus) {
        Tlog.trace(
            LogTag.T_MEDIATOR,
            "storeConsentStatus: $consentStatus"
        )

        // Stored as the enum ordinal, so the saved int depends on the enum's declaration order.
        userConsentStorage.storedConsentStatus = consentStatus.ordinal
    }

    fun isConsentRequired(consentStatus: UserConsentStatus): Boolean {
        // Outside Play installs, UNKNOWN and GOOGLE_NON_EEA_USER both give true; on Play, UNKNOWN
        // falls back to the stored status and GOOGLE_NON_EEA_USER gives false.
        return when (consentStatus) {
            UserConsentStatus.TAPSELL_GDPR_TRUE -> true
            UserConsentStatus.UNKNOWN -> {
                if (isInstalledFromGooglePlay) {
                    Tlog.trace(LogTag.T_MEDIATOR, "fetchConsentStatus")
                    // A stored status whose value is null yields false.
                    UserConsentStatus.fromInt(userConsentStorage.storedConsentStatus).value ?: false
                } else true
            }
            UserConsentStatus.GOOGLE_NON_EEA_USER -> !isInstalledFromGooglePlay
        }
    }

    fun requestConsentFromAdapters(activity: Activity, consentRequired: Boolean) {
        AdNetworkRegistry.componentDescriptors.forEach {
            val kClass = try {
                // A null gdprClass becomes an empty name, which Class.forName rejects with
                // ClassNotFoundException, so that network is skipped.
                Class.forName(it.gdprClass ?: "")
            } catch (e: ClassNotFoundException) {
                null
            }
            // Prefer a constructor taking arguments (given the context), else the no-arg one
            val gdprInstance = try {
                (kClass?.constructors?.firstOrNull { constructor -> constructor.parameterTypes.isNotEmpty() }
                    ?.newInstance(context)
                    ?: kClass?.newInstance()) as? AdapterGdprListener
            } catch (e: Exception) {
                // Construction failures are logged and only that network is skipped; the loop
                // continues.
                Tlog.error(ir.tapsell.mediation.core.LogTag.T_TAPSELL(), e)
                null
            }
            // Classes that are not AdapterGdprListener were cast to null above and receive no
            // call.
            gdprInstance?.onRequestConsent(activity, consentRequired)
        }
    }
}
