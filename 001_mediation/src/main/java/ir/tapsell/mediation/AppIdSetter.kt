/*
 * Stores the given mediation app id. It then registers the market app id only when that id is
 * neither null nor empty.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals

internal class AppIdSetter(private val marketAppId: String?) : (String) -> Unit {
    override fun invoke(appId: String) {
        TapsellInternals.setMediationApplicationId(appId)
        if (!marketAppId.isNullOrEmpty()) {
            DeveloperMarketRegistrar.instance.invoke(marketAppId)
        }
    }
}
