/*
 * Declares bridge state with an optional React context; the default emitEvent forwards to it, or
 * logs an error and drops the message if register never ran.
 */
package ir.tapsell.mediation.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import ir.tapsell.mediation.ReactNativeConstants
import ir.tapsell.mediation.core.internal.log.Tlog

interface ReactBridgeState {
    val context: ReactApplicationContext?

    fun register(context: ReactApplicationContext)

    fun emitEvent(eventName: String, message: WritableMap) {
        // Copied to a local so the check and the call see one value.
        val bridgeContext = context
        if (bridgeContext != null) {
            bridgeContext.emitEvent(eventName, message)
        } else Tlog.error(
            ReactNativeConstants.LogTag.T_REACT_NATIVE,
            "Unable to send react native message to the bridge. Context is not registered."
        )
    }
}
