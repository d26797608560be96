/*
 * Holds the injected React Native context: register stores it, emitting works only afterwards, and
 * currentActivity reads the context's activity on each access, null until then.
 */
package ir.tapsell.mediation.reactnative

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import javax.inject.Inject

class MediatorReactBridgeState @Inject constructor() : ReactBridgeState {
    override var context: ReactApplicationContext? = null

    internal val currentActivity: Activity? get() = context?.currentActivity

    override fun register(context: ReactApplicationContext) {
        this.context = context
    }
}
