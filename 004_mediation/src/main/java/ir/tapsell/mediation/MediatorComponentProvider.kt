/*
 * Gives mediation code a logged lookup of the MediatorComponent, plus the Unity-facing request
 * listener that uses it. RequestListener reports request outcomes to Unity on the cpuExecutor,
 * fetching the component afresh each time and doing nothing if it is missing.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.unity.RequestResponse

internal object MediatorComponentProvider {
    /**
     * Returns null when the component isn't registered, after logging errorMessage with a
     * TapsellException attached; callers must handle null.
     */
    fun getMediatorComponent(errorMessage: String): MediatorComponent? {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            Log.e(
                "Tapsell", errorMessage, TapsellException(
                    "Unable to obtain the Tapsell mediator component. This probably" +
                            " means that the Tapsell initialization has failed."
                )
            )
        }
        return component
    }

    /**
     * Positions carry fixed integer codes 0 to 5, and the order of the constants matches the
     * codes.
     */
    enum class BannerPosition(@Suppress("UNUSED") val value: Int) {
        Top(0),
        Bottom(1),
        TopLeft(2),
        TopRight(3),
        BottomLeft(4),
        BottomRight(5);

        companion object
    }

    class RequestListener(private val requestId: String) : RequestResultListener {
        override fun onSuccess(adId: String) {
            cpuExecutor {
                val component = getMediatorComponent("Unable to call request listener.")
                val communicator = component?.unityCommunicator()
                if (communicator != null) {
                    // On success Unity receives JSON holding both requestId and adId, while
                    // failure below sends the bare requestId string.
                    val response = RequestResponse(requestId, adId)
                    communicator.sendMessageToUnity(
                        "OnSuccessfulRequest",
                        communicator.toJson(RequestResponse::class.java, response),
                    )
                }
            }
        }

        override fun onFailure() {
            cpuExecutor {
                val component = getMediatorComponent("Unable to call request listener.")
                val communicator = component?.unityCommunicator()
                if (communicator != null) {
                    communicator.sendMessageToUnity("OnFailedRequest", requestId)
                }
            }
        }
    }
}
