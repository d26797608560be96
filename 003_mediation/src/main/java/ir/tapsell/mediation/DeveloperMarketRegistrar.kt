/*
 * When invoked, passes the given app market string to
 * PrivacySettingsProvider.registerDeveloperMarket.
 */
package ir.tapsell.mediation

import ir.tapsell.gdpr.PrivacySettingsProvider

internal object DeveloperMarketRegistrar : (String) -> Unit {
    override fun invoke(appMarket: String) {
        PrivacySettingsProvider.registerDeveloperMarket(appMarket)
    }
}
