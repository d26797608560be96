/*
 * Stores the method channel and activity given to register; both stay null until register runs, so
 * any reader must handle null.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.flutter.FlutterBridge

class LegacyFlutterBridge : FlutterBridge {
    override var methodChannel: MethodChannel? = null
    override var activity: Activity? = null

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
