/*
 * Keeps the method channel and activity passed to register; both stay null until the first call,
 * and each later call replaces them.
 */
package ir.tapsell.mediation.adapter.billboard.flutter

import android.app.Activity

import io.flutter.plugin.common.MethodChannel

import ir.tapsell.mediation.flutter.FlutterBridge

class BillboardFlutterBridge : FlutterBridge {

    override var methodChannel: MethodChannel? = null
    override var activity: Activity? = null

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
