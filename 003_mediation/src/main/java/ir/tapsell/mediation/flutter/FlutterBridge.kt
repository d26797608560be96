/*
 * Holds the Flutter MethodChannel and Activity that register supplies, and sends native events to
 * Dart over that channel; while methodChannel is null, emitEvent sends nothing.
 */
package ir.tapsell.mediation.flutter

import android.app.Activity

import io.flutter.plugin.common.MethodChannel

import ir.tapsell.mediation.FLutterConstants
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

interface FlutterBridge {

    val methodChannel: MethodChannel?

    val activity: Activity?

    fun register(methodChannel: MethodChannel, activity: Activity)

    fun emitEvent(methodName: String, message: Any) {
        try {
            // invokeMethod is dispatched through uiExecutor because Flutter platform-channel calls
            // are made on the main thread; a null channel turns the block into a no-op.
            uiExecutor {
                methodChannel?.invokeMethod(methodName, message)
            }
        } catch (error: Exception) {
            cpuExecutor {
                Tlog.error
                    .message("Unable to send Flutter message to the bridge")
                    .withTag(FLutterConstants.LogTag.T_FLUTTER)
                    .withError(error)
                    .withData("MessageName", methodName)
                    .withData("Message", message)
                    .reportToSentry()
                    .log()
            }
        }
    }
}
