/*
 * Emits an onAdClicked event to React Native through the component's communicator, with a map
 * holding only the ad id under adId.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.di.MediatorComponent

internal class AdClickedEventAction(val component: MediatorComponent, val adId: String) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitEvent("onAdClicked", Arguments.createMap().apply {
            putString("adId", adId)
        })
    }
}
