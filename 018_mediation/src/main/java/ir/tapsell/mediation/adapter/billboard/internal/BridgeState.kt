/*
 * Holds the React application context for the bridge; it stays null until register is called, and
 * only register can set it.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import com.facebook.react.bridge.ReactApplicationContext
import ir.tapsell.mediation.reactnative.ReactBridgeState

internal class BridgeState : ReactBridgeState {

    override var context: ReactApplicationContext? = null
        private set

    fun register(context: ReactApplicationContext) {
        this.context = context
    }

}
