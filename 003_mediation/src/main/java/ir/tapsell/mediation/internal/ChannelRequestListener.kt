/*
 * Passes the outcome of an ad request to a Flutter MethodChannel.Result, and each reply is posted
 * to the main thread.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.core.internal.uiExecutor

class ChannelRequestListener(
    private val result: MethodChannel.Result
) : RequestResultListener {

    override fun onSuccess(adId: String) {
        uiExecutor {
            result.success(adId)
        }
    }

    override fun onFailure() {
        uiExecutor {
            result.error(
                MediationErrorCode.REQUEST_AD_FAILED.code,
                MediationErrorCode.REQUEST_AD_FAILED.message,
                null
            )
        }
    }

}
