/*
 * Receives native ad lifecycle events forwarded from the Flutter side and wraps the request id,
 * plus any extra text, in a matching task that it hands to cpuExecutor. Every entry point silently
 * drops the event when requestId is null, so callers need no null checks of their own.
 */
package ir.tapsell.mediation.adapter.admob.flutter

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adapter.admob.NativeAdClickTask
import ir.tapsell.mediation.adapter.admob.NativeAdFailureNotifier
import ir.tapsell.mediation.adapter.admob.NativeAdImpressionTask
import ir.tapsell.mediation.adapter.admob.NativeAdRevenueNotifier
import ir.tapsell.mediation.adapter.admob.NativeRequestFailedTask
import ir.tapsell.mediation.adapter.admob.NativeRequestSucceededTask

object Admob {

    @JvmStatic
    fun nativeRequestSucceeded(requestId: String?) {
        if (requestId != null) {
            cpuExecutor(NativeRequestSucceededTask(requestId))
        }
    }

    /**
     * The message may be null; it is passed to the task unchanged.
     */
    @JvmStatic
    fun nativeRequestFailed(requestId: String?, message: String?) {
        if (requestId != null) {
            cpuExecutor(NativeRequestFailedTask(requestId, message))
        }
    }

    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        if (requestId != null) {
            cpuExecutor(NativeAdImpressionTask(requestId))
        }
    }

    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        if (requestId != null) {
            cpuExecutor(NativeAdClickTask(requestId))
        }
    }

    /**
     * Unlike the other entry points, this one also drops the event when revenue is null, so a paid
     * event sent without a "revenue" argument never reaches a task.
     */
    @JvmStatic
    fun onNativeAdPaidEvent(requestId: String?, revenue: String?) {
        if (requestId != null && revenue != null) {
            cpuExecutor(NativeAdRevenueNotifier(requestId, revenue))
        }
    }

    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        if (requestId != null) {
            cpuExecutor(NativeAdFailureNotifier(requestId, message))
        }
    }
}
