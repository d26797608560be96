/*
 * Passes the given app market name on to the privacy settings.
 */
package ir.tapsell.mediation

import ir.tapsell.gdpr.PrivacySettingsProvider

object DeveloperMarketRegistrar : (String) -> Unit {
    override fun invoke(appMarket: String) {
        PrivacySettingsProvider.registerDeveloperMarket(appMarket)
    }
}
