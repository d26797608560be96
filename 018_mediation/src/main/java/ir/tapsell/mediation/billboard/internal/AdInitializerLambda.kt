/*
 * Looks up an onboard ad by id, then binds and shows it in the initializer's context; unknown ids
 * throw the built "Init" error.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdInitializerLambda(val initializer: AdInitializer) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = initializer.onboardAdsHolder.ads[adId]
        if (ad == null) {
            throw initializer.buildError("Init")
        } else {
            ad.bind(initializer.context)
            ad.onShow(initializer.context)
        }
    }
}
