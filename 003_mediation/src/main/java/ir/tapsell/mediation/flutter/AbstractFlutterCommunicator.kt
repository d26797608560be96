/*
 * Base for classes that push events to Flutter: emitEvent forwards to the injected FlutterBridge,
 * and toJson serializes payloads with TapsellMoshi.
 */
package ir.tapsell.mediation.flutter

import ir.tapsell.mediation.core.moshi.TapsellMoshi

abstract class AbstractFlutterCommunicator(
    private val bridge: FlutterBridge,
    private val moshi: TapsellMoshi
) {

    fun emitEvent(methodName: String, message: Any) {
        bridge.emitEvent(methodName, message)
    }

    fun <T> toJson(type: Class<T>, value: T): String = moshi.toJson(type, value)
}
