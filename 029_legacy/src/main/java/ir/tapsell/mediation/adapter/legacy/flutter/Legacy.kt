/*
 * Exposes entry points, callable from Java as static methods of a class named Legacy, that pass
 * native ad impression, click and impression-failure events to cpuExecutor as notification tasks.
 */
@file:JvmName("Legacy")

package ir.tapsell.mediation.adapter.legacy.flutter

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdClick
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdImpression
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdImpressionFailure

public fun onNativeAdImpression(requestId: String?) {
    // A null requestId drops the event silently, while a null failure message is passed on
    // unchanged.
    if (requestId != null) {
        cpuExecutor(NotifyNativeAdImpression(requestId))
    }
}

public fun onNativeAdClick(requestId: String?) {
    if (requestId != null) {
        cpuExecutor(NotifyNativeAdClick(requestId))
    }
}

public fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
    if (requestId != null) {
        cpuExecutor(NotifyNativeAdImpressionFailure(requestId, message))
    }
}
