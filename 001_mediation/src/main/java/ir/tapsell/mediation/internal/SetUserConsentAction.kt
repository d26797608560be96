/*
 * Records the user's consent choice. It builds a UserConsentCallback from the consent
 * courier, the current activity and the flag, and hands it to the courier's
 * coreLifecycle.waitForPostInit instead of running it directly.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class SetUserConsentAction(val consentGiven: Boolean) : () -> Unit {
    override fun invoke() {
        val logGroup = "Unable to set user consent."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
        }
        // This block is skipped when the component lookup failed, so in that case the consent
        // value is dropped after the error is logged.
        component?.apply {
                val consentDependencies = userConsentCourier()
                val activity = bridgeState().currentActivity
                consentDependencies.coreLifecycle.waitForPostInit(UserConsentCallback(consentDependencies, activity, consentGiven))
            }
    }
}
