/*
 * Delivers named string messages to Unity's TapsellMediationGameObject and exposes Unity's current
 * activity.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

class UnityGateway {

    private val gameObject = "TapsellMediationGameObject"

    fun currentActivity(): Activity {
        return UnityPlayer.currentActivity
    }

    fun sendMessageToUnity(
        messageName: String,
        message: String
    ) {
        // The send is posted to uiExecutor. Any exception it throws is caught there, and logging
        // it is handed to cpuExecutor, so the caller never receives the error.
        uiExecutor {
            try {
                UnityPlayer.UnitySendMessage(gameObject, messageName, message)
            } catch (error: Exception) {
                cpuExecutor(UnityMessageErrorLogger(error, messageName, message))
            }
        }
    }
}
