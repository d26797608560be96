/*
 * Static entry points, reachable from Java through @JvmStatic, that take native-ad events keyed by
 * a request id and hand each one to cpuExecutor as a task. Any call with a null request id does
 * nothing. An optional message is passed on even when it is null.
 */
package ir.tapsell.mediation.adapter.admob.unity

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adapter.admob.NativeRequestFailedTask
import ir.tapsell.mediation.adapter.admob.NativeRequestSucceededTask
import ir.tapsell.mediation.adapter.admob.NativeAdClickTask
import ir.tapsell.mediation.adapter.admob.NativeAdImpressionTask
import ir.tapsell.mediation.adapter.admob.NativeAdFailureNotifier
import ir.tapsell.mediation.adapter.admob.NativeAdRevenueNotifier

internal open class Admob {
    companion object {
        @JvmStatic
        fun nativeRequestSucceeded(requestId: String?) {
            // The block runs only when requestId is non-null; the task is built from requestId
            // itself, not from the lambda argument.
            requestId?.also {
                cpuExecutor(NativeRequestSucceededTask(requestId))
            }
        }

        @JvmStatic
        fun nativeRequestFailed(requestId: String?, message: String?) {
            requestId?.also {
                cpuExecutor (NativeRequestFailedTask(requestId, message))
            }
        }

        @JvmStatic
        fun onNativeAdImpression(requestId: String?) {
            requestId?.also {
                cpuExecutor(NativeAdImpressionTask(requestId))
            }
        }

        @JvmStatic
        fun onNativeAdClick(requestId: String?) {
            requestId?.also {
                cpuExecutor(NativeAdClickTask(requestId))
            }
        }

        @JvmStatic
        fun onNativeAdPaidEvent(requestId: String?, revenue: String?) {
            // A paid event is dropped unless both the request id and the revenue are present, so a
            // missing revenue value never reaches the notifier.
            if (requestId != null && revenue != null) {
                cpuExecutor(NativeAdRevenueNotifier(requestId, revenue))
            }
        }

        @JvmStatic
        fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
            requestId?.also {
                cpuExecutor(NativeAdFailureNotifier(requestId, message))
            }
        }

    }
}
