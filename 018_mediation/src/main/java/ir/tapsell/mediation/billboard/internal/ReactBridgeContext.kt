/*
 * Holds the React application context once register is called. Until then context is null, and
 * each later register replaces it.
 */
package ir.tapsell.mediation.billboard.internal

import com.facebook.react.bridge.ReactApplicationContext
import ir.tapsell.mediation.reactnative.ReactBridgeState

internal class ReactBridgeContext : ReactBridgeState {
    private var reactContext: ReactApplicationContext? = null
    override val context: ReactApplicationContext? get() = reactContext

    override fun register(context: ReactApplicationContext) {
        reactContext = context
    }
}
