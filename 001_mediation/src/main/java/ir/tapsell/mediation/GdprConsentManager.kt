/*
 * Decides whether the user counts as consenting, based on the consent status and whether the app
 * is tied to Google Play. It also asks each known ad network adapter to request consent.
 * Construction registers the installer package and warns when the configured market and the
 * install source disagree. Each Google Play check is lazy, so it is computed at most once.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprListener
import ir.tapsell.mediation.gdpr.ConsentPreferences
import ir.tapsell.utils.ApplicationInfoHelper

internal class GdprConsentManager(
    private val applicationContext: Context,
    networkCourier: MediationRepository,
    val userConsentStorage: ConsentPreferences,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    private val developerMarket: Lazy<DeveloperMarketType> = lazy {
        PrivacySettingsProvider.mediationApplicationMarket
    }
    private val isGooglePlayMarket: Lazy<Boolean> = lazy {
        developerMarket.value.isGooglePlay()
    }
    private val isInstalledFromGooglePlay: Lazy<Boolean> = lazy {
        applicationInfoHelper.isAppInstalledFromGooglePlay()
    }
    /**
     * True when either the configured market is Google Play or the app was installed from it.
     */
    private val isGooglePlayRelated: Lazy<Boolean> = lazy {
        isGooglePlayMarket.value or isInstalledFromGooglePlay.value
    }

    init {
        registerInstallationSource()
        checkMarketConsistency()
    }

    /**
     * Consent is enforced only for Google Play related apps: APPROVED is always true, and REJECTED
     * or UNKNOWN give true for any other app. For a Google Play related app UNKNOWN uses the
     * stored status, and false when that status carries no boolean value.
     */
    fun resolveConsent(status: UserConsentStatus): Boolean {
        return when (status) {
            UserConsentStatus.APPROVED -> true
            UserConsentStatus.REJECTED -> {
                if (isGooglePlayRelated.value) false else true
            }
            UserConsentStatus.UNKNOWN -> {
                if (isGooglePlayRelated.value) {
                    Tlog.trace("Mediator", "fetchConsentStatus")
                    UserConsentStatus.fromInt(userConsentStorage.consentStatus).value ?: false
                } else {
                    true
                }
            }
        }
    }

    private fun registerInstallationSource() {
        PrivacySettingsProvider.registerInstallationSource(
            applicationInfoHelper.getInstallerPackageName() ?: "",
        )
    }

    private fun checkMarketConsistency() {
        if (isGooglePlayMarket.value != isInstalledFromGooglePlay.value) {
            Tlog.warn(
                "Mediator",
                "The developer market is not correct: ${developerMarket.value}",
            )
        }
    }

    fun requestConsentFromAdapters(activity: Activity, forceRequest: Boolean) {
        for (networkDescriptor in AdNetworkDescriptors.descriptors) {
            // A descriptor with no gdprClass gives an empty name. The lookup then fails, the
            // exception is swallowed and that network is skipped.
            val className = networkDescriptor.gdprClass ?: ""
            var gdprClazz: Class<*>? = null
            try {
                gdprClazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
            }

            var gdpr: AdapterGdprListener? = null
            try {
                // The first constructor that takes parameters is called with the application
                // context, otherwise the no-arg constructor is used. Results that are not
                // AdapterGdprListener are ignored, and construction errors are logged without
                // stopping the loop.
                val gdprInstance = gdprClazz?.constructors?.find {
                    it.parameterTypes.isNotEmpty()
                }?.newInstance(applicationContext) ?: gdprClazz?.newInstance()
                if (gdprInstance is AdapterGdprListener) {
                    gdpr = gdprInstance
                }
            } catch (e: Exception) {
                Tlog.error("Tapsell", e)
            }

            gdpr?.onRequestConsent(activity, forceRequest)
        }
    }
}
