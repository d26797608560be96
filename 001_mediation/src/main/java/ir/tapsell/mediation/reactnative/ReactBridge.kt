/*
 * The base of the SDK's React Native modules: a module on the app's React context, known to
 * JavaScript by the name it is given. emitEvent sends an event to JavaScript through the device
 * event emitter; any exception from getting the module or emitting is caught and handed to
 * cpuExecutor with the message, never rethrown.
 */
package ir.tapsell.mediation.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.internal.SendBridgeMessageFailure

fun ReactApplicationContext.emitEvent(eventName: String, message: Any) {
    try {
        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, message)
    } catch (e: Exception) {
        cpuExecutor(SendBridgeMessageFailure(e, message))
    }
}

abstract class ReactBridge(context: ReactApplicationContext, private val name: String) :
    ReactContextBaseJavaModule(context) {
    override fun getName(): String = name
}
