/*
 * Base class for code that sends text messages to Unity. sendMessageToUnity hands each message to
 * the gateway, and toJson uses the shared Moshi instance to turn values into message text.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.moshi.TapsellMoshi

abstract class AbstractUnityCommunicator(
    private val gateway: UnityGateway,
    private val moshi: TapsellMoshi
) {

    fun sendMessageToUnity(messageName: String, message: String) {
        gateway.sendMessageToUnity(messageName, message)
    }

    fun <T> toJson(type: Class<T>, value: T): String = moshi.toJson(type, value)
}
