/*
 * Turns ad events into named Unity method calls through the base class's sendMessageToUnity.
 * Impressions and clicks send the bare ad id as the data. Close and failure events instead send a
 * JSON object built by toJson from the ad id plus the completion state or the error message. The
 * receiver must therefore parse each method's data according to its name.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.AdShowCompletionData
import ir.tapsell.mediation.unity.FailedShowResponse
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class UnityCommunicatorExt(
    gateway: UnityGateway,
    moshi: TapsellMoshi
) : AbstractUnityCommunicator(gateway, moshi) {
    fun sendAdClosed(adId: String, completionState: AdShowCompletionState) = sendMessageToUnity(
        messageName = "OnAdClosed",
        message = toJson(
            AdShowCompletionData::class.java,
            AdShowCompletionData(
                adId,
                completionState
            )
        )
    )

    /**
     * The id is sent as plain text here, not wrapped in JSON.
     */
    fun sendAdImpression(adId: String) = sendMessageToUnity(
        messageName = "OnAdImpression",
        message = adId
    )

    fun sendAdClicked(adId: String) = sendMessageToUnity(
        messageName = "OnAdClicked",
        message = adId
    )

    /**
     * The Unity method name is OnFailedShow, which differs from this function's name.
     */
    fun sendAdFailed(adId: String, message: String) = sendMessageToUnity(
        messageName = "OnFailedShow",
        message = toJson(
            FailedShowResponse::class.java,
            FailedShowResponse(
                adId,
                message
            )
        )
    )
}
