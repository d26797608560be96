package ir.tapsell.mediation.adapter.admob.unity

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.admob.RequestFailedTask
import ir.tapsell.mediation.adapter.admob.RequestSucceededTask
import ir.tapsell.mediation.adapter.admob.AdClickTask
import ir.tapsell.mediation.adapter.admob.ImpressionTask
import ir.tapsell.mediation.adapter.admob.ImpressionFailureTask
import ir.tapsell.mediation.adapter.admob.PaidEventTask

/**
 * Static entry points for the Unity side. Each one hands work to the CPU executor, so callers
 * return without waiting.
 */
internal open class Admob {
    companion object {
        @JvmStatic
        fun nativeRequestSucceeded(requestId: String?) {
            // A null requestId is dropped silently, and no task is queued.
            requestId?.also {
                cpuExecutor(RequestSucceededTask(requestId))
            }
        }

        @JvmStatic
        fun nativeRequestFailed(requestId: String?, message: String?) {
            // The message may be null and is passed on unchanged. Only the requestId is required.
            requestId?.also {
                cpuExecutor (RequestFailedTask(requestId, message))
            }
        }

        @JvmStatic
        fun onNativeAdImpression(requestId: String?) {
            requestId?.also {
                cpuExecutor(ImpressionTask(requestId))
            }
        }

        @JvmStatic
        fun onNativeAdClick(requestId: String?) {
            requestId?.also {
                cpuExecutor(AdClickTask(requestId))
            }
        }

        @JvmStatic
        fun onNativeAdPaidEvent(requestId: String?, revenue: String?) {
            // Both values are needed here. Revenue stays a string and is not parsed at this point.
            if (requestId != null && revenue != null) {
                cpuExecutor(PaidEventTask(requestId, revenue))
            }
        }

        @JvmStatic
        fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
            requestId?.also {
                cpuExecutor(ImpressionFailureTask(requestId, message))
            }
        }

    }
}
