/*
 * On a show failure, closes the presenter registered for the failed ad's id; when no presenter is
 * found, it throws the controller's ShowFailure error.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.OnboardAdController

internal class OnShowFailure(private val dependencies: OnboardAdController) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        dependencies.onboardAdsHolder.run {
            find(failureInfo.adId)
                    ?.close()
                    ?: throw dependencies.createNoOnboardAdException("ShowFailure")
        }
    }
}
