/*
 * Stores the MethodChannel and Activity passed to register. Both properties stay null until
 * register runs, and each later call replaces them.
 */
package ir.tapsell.mediation.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

class MediatorFlutterBridge(
) : FlutterBridge {

    override var methodChannel: MethodChannel? = null

    override var activity: Activity? = null

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
