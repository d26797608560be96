package ir.tapsell.mediation

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.reactnative.AbstractReactCommunicator
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState

/**
 * A class that extends [AbstractReactCommunicator] and provides methods to emit ad lifecycle events to the React Native bridge.
 *
 * @param bridgeState The [MediatorReactBridgeState] object that holds the state of the React Native bridge.
 */
class ReactAdCommunicator(bridgeState: MediatorReactBridgeState) :
    AbstractReactCommunicator(bridgeState) {

    /**
     * Emits an ad closed event to the React Native bridge.
     *
     * @param adId The identifier of the ad that was closed.
     * @param completionState The completion state of the ad that was closed.
     */
    fun emitAdClosed(adId: String, completionState: AdShowCompletionState) {
        val params: WritableMap = Arguments.createMap()
        params.putString("adId", adId)
        // The completion state goes out as its enum ordinal, so reordering the
        // AdShowCompletionState constants changes the numbers the JavaScript side receives.
        params.putInt("completionState", completionState.ordinal)
        // Event names and map keys are matched by string on the JavaScript side, so they must stay
        // exactly as written.
        emitEvent("onAdClosed", params)
    }

    /**
     * Emits an ad impression event to the React Native bridge.
     *
     * @param adId The identifier of the ad that was displayed.
     */
    fun emitAdImpression(adId: String) {
        val params: WritableMap = Arguments.createMap()
        params.putString("adId", adId)
        emitEvent("onAdImpression", params)
    }

    /**
     * Emits an ad clicked event to the React Native bridge.
     *
     * @param adId The identifier of the ad that was clicked.
     */
    fun emitAdClicked(adId: String) {
        val params: WritableMap = Arguments.createMap()
        params.putString("adId", adId)
        emitEvent("onAdClicked", params)
    }

    /**
     * Emits a failed show event to the React Native bridge.
     *
     * @param adId The identifier of the ad that failed to show.
     * @param errorMessage The error message that describes the failure.
     */
    fun emitFailedShow(adId: String, errorMessage: String) {
        val params: WritableMap = Arguments.createMap()
        params.putString("adId", adId)
        // The error text is sent under the "message" key, not "errorMessage".
        params.putString("message", errorMessage)
        emitEvent("onFailedShow", params)
    }
}
