/*
 * Holds the method channel and activity for the Admob adapter; both stay null until register is
 * called, and each later call overwrites the earlier pair.
 */
package ir.tapsell.mediation.adapter.admob.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.flutter.FlutterBridge

class AdmobFlutterBridge : FlutterBridge {

    override var methodChannel: MethodChannel? = null
    override var activity: Activity? = null

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
