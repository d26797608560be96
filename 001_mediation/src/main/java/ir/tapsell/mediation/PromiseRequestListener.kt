/*
 * Bridges ad request results to a React Native Promise. Success resolves the promise with the ad
 * id, and failure rejects it with a TapsellException.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Promise
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class PromiseRequestListener(private val promise: Promise) : RequestResultListener {
    override fun onSuccess(adId: String) {
        // Settlement is handed to cpuExecutor instead of being done inline in the callback.
        cpuExecutor {
            promise.resolve(adId)
        }
    }

    override fun onFailure() {
        cpuExecutor {
            promise.reject(TapsellException("Failed to request ad."))
        }
    }
}
