/*
 * Forwards native ad impression, click and impression-failure events to the listener registered
 * under a request id in the Legacy adapter component's listener registry. Each function looks the
 * component up on every call and does nothing beyond that when no listener exists for the id. The
 * JvmName annotation makes these top-level functions static methods of a JVM class named Legacy.
 */
@file:JvmName("Legacy")

package ir.tapsell.mediation.adapter.legacy.unity

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.adapter.legacy.LegacyComponent

fun onNativeAdImpression(requestId: String?) {
    // A null request id ends the call right here, with no lookup and no log.
    requestId?.apply {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        // Only logs and does not return, so the null-safe chain below still runs and simply does
        // nothing when the component is missing.
        if (component == null) {
            Log.e(
                "Tapsell", "Unable to notify native ad impression.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        component?.listenerRegistry
            ?.listeners
            ?.get(requestId)
            ?.onAdImpression()
    }
}

fun onNativeAdClick(requestId: String?) {
    requestId?.apply {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                "Tapsell", "Unable to notify native ad click.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        component?.listenerRegistry
            ?.listeners
            ?.get(requestId)
            ?.onAdClicked()
    }
}

fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
    requestId?.apply {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                "Tapsell", "Unable to notify native ad impression failure.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        // A null message is passed on as an empty string, since onAdFailed is handed a non-null
        // value.
        component?.listenerRegistry
            ?.listeners
            ?.get(requestId)
            ?.onAdFailed(message ?: "")
    }
}
