/*
 * Lets subclasses emit named React Native events by forwarding each to the ReactBridgeState given
 * at construction.
 */
package ir.tapsell.mediation.reactnative

import com.facebook.react.bridge.WritableMap

abstract class AbstractReactCommunicator
internal constructor(private val state: ReactBridgeState) {
    fun emitEvent(messageName: String, message: WritableMap) {
        state.emitEvent(messageName, message)
    }
}
