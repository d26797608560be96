/*
 * Finds the presenter for an ad id, attaches it in the dependencies' context and shows it. An
 * unknown id throws the error built from "Init".
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.OnboardAdController
import ir.tapsell.mediation.core.internal.uiExecutor

internal class ShowAdAction(private val dependencies: OnboardAdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The presenter builds and attaches views, so it runs on the UI thread; the relay
        // delivers on the CPU executor.
        uiExecutor {
            val presenter = dependencies.onboardAdsHolder.find(adId) ?: throw dependencies.createNoOnboardAdException("Init")
            presenter.attach(dependencies.context)
            presenter.show(dependencies.context)
        }
    }
}
