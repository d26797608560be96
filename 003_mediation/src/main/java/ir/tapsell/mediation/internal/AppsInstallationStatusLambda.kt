/*
 * Produces the installed-apps status map, or null when the app came from Google Play or the apps
 * query is disabled in CoreConfig.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getAppsQueryEnabled
import ir.tapsell.mediation.core.internal.CoreConfig

internal class AppsInstallationStatusLambda(
    private val repository: AdNetworkRepository,
    private val config: CoreConfig,
) : () -> Map<String, Boolean>? {

    override fun invoke(): Map<String, Boolean>? {
        // The status is queried before the check, so the query runs even when null is returned.
        val result = repository.applicationInfoHelper.getAppsInstallationStatus()
        if (!repository.applicationInfoHelper.isAppInstalledFromGooglePlay() && config.getAppsQueryEnabled()) {
            return result
        }
        return null
    }
}
