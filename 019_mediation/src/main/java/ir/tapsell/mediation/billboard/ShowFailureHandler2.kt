/*
 * Dismisses the ad named in the failure info, and throws a createError error when the registry
 * lookup gives null.
 */
package ir.tapsell.mediation.billboard

class ShowFailureHandler2(private val errors: AdLifecycleErrors) : (FailedAdInfo) -> Unit {

    override fun invoke(failureInfo: FailedAdInfo) {
        errors.adRegistry.adsById[failureInfo.adId]?.dismiss() ?: throw errors.createError("ShowFailure")
    }

}
