/*
 * When invoked, emits an "onAdClicked" event with the stored adId to React through the component's
 * react communicator.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.di.MediatorComponent

internal class EmitInterstitialClickedLambda(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitEvent("onAdClicked", Arguments.createMap().apply {
            putString("adId", adId)
        })
    }
}
