/*
 * Supplies the installed-apps status map only when the app was not installed from Google Play and
 * app queries are enabled. Otherwise it returns null.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.appsQueryEnabled

internal class InstalledAppsProvider(
    private val adNetworkConfigs: TapsellAdNetworkConfigs,
    private val config: CoreConfig
) : () -> Map<String, Any?>? {
    override fun invoke(): Map<String, Any?>? {
        val installedApps = adNetworkConfigs.applicationInfoHelper.appsInstallationStatus
        return if (
            !adNetworkConfigs.applicationInfoHelper.isAppInstalledFromGooglePlay() and config.appsQueryEnabled
        ) installedApps else null
    }
}
