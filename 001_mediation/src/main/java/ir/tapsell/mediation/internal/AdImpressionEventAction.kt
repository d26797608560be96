/*
 * Emits an onAdImpression event through the component's React communicator, carrying a map whose
 * only entry is the ad id under adId.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.di.MediatorComponent

internal class AdImpressionEventAction(
    val component: MediatorComponent,
    val adId: String
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitEvent("onAdImpression", Arguments.createMap().apply {
            putString("adId", adId)
        })
    }
}
