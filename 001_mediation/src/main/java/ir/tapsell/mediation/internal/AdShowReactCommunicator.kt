/*
 * Forwards ad-show outcomes to the React Native side as named events that carry the ad id.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.reactnative.AbstractReactCommunicator
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState

internal class AdShowReactCommunicator(bridgeState: MediatorReactBridgeState) : AbstractReactCommunicator(bridgeState) {
    fun onAdClosed(adId: String, completionState: AdShowCompletionState) {
        val params = Arguments.createMap()
        params.putString("adId", adId)
        // The completion state is sent as the enum ordinal, so the numbers the JS side receives
        // depend on the declaration order of AdShowCompletionState.
        params.putInt("completionState", completionState.ordinal)
        emitEvent("onAdClosed", params)
    }

    fun onFailedShow(adId: String, message: String) {
        val params = Arguments.createMap()
        params.putString("adId", adId)
        params.putString("message", message)
        emitEvent("onFailedShow", params)
    }
}
