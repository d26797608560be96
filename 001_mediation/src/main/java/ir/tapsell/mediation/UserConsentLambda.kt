/*
 * Applies a user consent value once core post-initialisation has finished. It dispatches a
 * ConsentStoreDispatcher with the consent courier and the current activity.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

class UserConsentLambda(
        private val consent: Boolean
) : () -> Unit {
    override fun invoke() {
        val errorMessage = "Unable to set user consent."

        val mediatorComponent = getComponent<MediatorComponent>("Tapsell", errorMessage)
        if (mediatorComponent != null) {

            val consentContext = (mediatorComponent as CommonMediatorComponent).userConsentCourier()
            val currentActivity = mediatorComponent.bridgeState().currentActivity

            // Deferring until post-init ensures consent is stored only after core setup completes.
            consentContext.coreLifecycle.waitForPostInit(
                    ConsentStoreDispatcher(consentContext, currentActivity, consent)
            )
        }

    }
}
