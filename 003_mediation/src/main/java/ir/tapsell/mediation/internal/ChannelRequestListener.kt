/*
 * Passes the outcome of an ad request to a Flutter MethodChannel.Result, and each reply is posted
 * to the main thread.
 */
package ir.tapsell.mediation.internal

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.request.RequestResultListener

class ChannelRequestListener(
    private val result: MethodChannel.Result
) : RequestResultListener {

    override fun onSuccess(adId: String) {
        Handler(Looper.getMainLooper()).post {
            result.success(adId)
        }
    }

    override fun onFailure() {
        Handler(Looper.getMainLooper()).post {
            result.error(
                MediationErrorCode.REQUEST_AD_FAILED.code,
                MediationErrorCode.REQUEST_AD_FAILED.message,
                null
            )
        }
    }

}
