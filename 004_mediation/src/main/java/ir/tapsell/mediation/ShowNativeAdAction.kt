/*
 * Starts showing the native ad for an id by finding the current Unity activity and posting a
 * NativeAdLoadAction to the UI executor.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.uiExecutor

class ShowNativeAdAction(
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        // Nothing is scheduled without a mediator component.
        val mediatorComponent =
            MediatorComponentProvider.componentOrNull("Unable to show native ad.") ?: return
        val activity = mediatorComponent.unityGateway().currentActivity()
        uiExecutor(
            NativeAdLoadAction(
                activity,
                mediatorComponent,
                adId
            )
        )
    }

}
