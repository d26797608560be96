/*
 * Contract for the Dart-facing plugin: it handles MethodChannel calls, binds a channel and
 * Activity through register, and dispatches calls through onNativeMethodCall.
 */
package ir.tapsell.mediation.flutter

import android.app.Activity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

interface FlutterPlugin : MethodChannel.MethodCallHandler {

    fun register(methodChannel: MethodChannel, activity: Activity)

    fun onNativeMethodCall(methodCall: MethodCall, result: MethodChannel.Result): Unit?
}
