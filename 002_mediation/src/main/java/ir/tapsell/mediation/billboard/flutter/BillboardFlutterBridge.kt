package ir.tapsell.mediation.billboard.flutter

import android.app.Activity

import io.flutter.plugin.common.MethodChannel

import ir.tapsell.mediation.flutter.FlutterBridge

/**
 * This class handles billboard callbacks that should be sent to the UI through the flutter
 * platform channel
 */
internal class BillboardFlutterBridge : FlutterBridge {
    override var methodChannel: MethodChannel? = null
    override var activity: Activity? = null


    /**
     * Sets the channel and activity together; until this is called, both stay null.
     */
    fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
