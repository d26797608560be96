/*
 * Decides what needsConsent reports from the user's consent status and the app's market, and
 * passes the user's choice to each registered network's GDPR handler. Building the object has side
 * effects: it registers the installer package with PrivacySettingsProvider and logs a warning when
 * the declared market and the real installer disagree. The market and installer values are lazy,
 * so each is computed once on first use and then reused.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.DeveloperMarketType
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.gdpr.AdapterGdprListener
import ir.tapsell.mediation.gdpr.ConsentStatusStorage
import ir.tapsell.mediation.internal.AdNetworkRepository
import ir.tapsell.mediation.internal.DescriptorRegistry

class GdprManager internal constructor(
    private val context: Context,
    networkCourier: AdNetworkRepository,
    val userConsentStorage: ConsentStatusStorage,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    private val developerMarket: DeveloperMarketType by lazy {
        PrivacySettingsProvider.getMediationApplicationMarket()
    }
    private val googlePlayMarket by lazy { developerMarket.isGooglePlay }

    private val installerPackage by lazy { applicationInfoHelper.getInstallerPackageName() }
    private val appFromGooglePlay by lazy { applicationInfoHelper.isAppInstalledFromGooglePlay() }
    /**
     * This is true when either the declared market or the installer is Google Play. A Boolean `or`
     * evaluates both sides, so both lazy values get computed.
     */
    private val fromGooglePlay by lazy { googlePlayMarket or appFromGooglePlay }

    init {
        registerInstallationSource()
        warnOnMarketMismatch()
    }

    /**
     * If fromGooglePlay is false, APPROVED, REJECTED and UNKNOWN all give true. If it is true,
     * APPROVED gives true and REJECTED gives false. UNKNOWN then falls back to the stored status,
     * or to false when nothing is stored.
     */
    fun needsConsent(consentStatus: UserConsentStatus): Boolean {
        return when (consentStatus) {
            UserConsentStatus.APPROVED -> true
            UserConsentStatus.REJECTED -> !fromGooglePlay
            UserConsentStatus.UNKNOWN -> if (!fromGooglePlay) true else userConsentStorage.fetchConsentStatus() ?: false
        }
    }

    private fun registerInstallationSource() {
        PrivacySettingsProvider.registerInstallationSource(applicationInfoHelper.getInstallerPackageName() ?: "")
    }

    /**
     * A mismatch only logs. It does not change needsConsent, which uses the OR of the two values.
     */
    private fun warnOnMarketMismatch() {
        if (googlePlayMarket != appFromGooglePlay) {
            Tlog.warn(
                "Mediator",
                "The developer market is not correct",
                "developer market" to developerMarket,
                "installationSource" to installerPackage
            )
        }
    }

    /**
     * For each descriptor, this loads its gdprClass by name, builds an instance and forwards the
     * activity and choice to it. A class that cannot be loaded or built, or is not an
     * AdapterGdprListener, is skipped, and the loop goes on to the next descriptor.
     */
    fun requestConsentFromAdapters(activity: Activity?, userChoice: Boolean) {
        DescriptorRegistry.descriptors.forEach {
            val clazz = it.gdprClass.let { c -> try { Class.forName(c ?: "") } catch (e: ClassNotFoundException) { null } }

            // The first constructor that takes any parameters is called with the context alone. If
            // it needs other parameters, the call throws, and the error is logged and that
            // descriptor is skipped.
            val instance = try {
                // A constructor with parameters gets the context; otherwise the no-arg constructor is used
                val ctor = clazz?.constructors?.firstOrNull { it.parameterTypes.isNotEmpty() }

                (ctor?.let { it.newInstance(context) } ?: run {
                    // This branch runs only when no constructor takes parameters, so the class
                    // needs an accessible no-arg constructor.
                    clazz?.newInstance()
                }) as? AdapterGdprListener
            } catch (e: Exception) {
                Tlog.error("Tapsell", e)
                null
            }
            instance?.onRequestConsent(activity, userChoice)
        }
    }

}
