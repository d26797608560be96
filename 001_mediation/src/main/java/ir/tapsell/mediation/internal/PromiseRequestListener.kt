/*
 * Passes ad request results to a React Native Promise and settles the promise on the CPU executor.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor

class PromiseRequestListener(private val promise: Promise) : RequestResultListener {

    override fun onSuccess(adId: String) {
        cpuExecutor { promise.resolve(adId) }
    }

    override fun onFailure() {
        cpuExecutor { promise.reject(TapsellException("Failed to request ad.")) }
    }
}
