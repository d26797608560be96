/*
 * For a failed ad, it dismisses the ad registered under its adId, or throws the failure from the
 * owner's createFailure if no ad is registered.
 */
package ir.tapsell.mediation.billboard.internal

class ShowFailureHandler2(private val owner: AdShowController) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        val adId = failureInfo.adId
        val ad = owner.adRegistry[adId]
        if (ad != null) {
            ad.onDismiss()
        } else {
            throw owner.createFailure("ShowFailure")
        }
    }

}
