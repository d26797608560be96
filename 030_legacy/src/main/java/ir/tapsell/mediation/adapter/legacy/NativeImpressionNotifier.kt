/*
 * A callable that reports a native ad impression for one request id to its listener in the legacy
 * component's native ad store.
 */
package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals

class NativeImpressionNotifier(private val requestId: String) : (() -> Unit) {

    override fun invoke() {
        val component = TapsellInternals.getComponent(LegacyAdapter::class.java)
        // An absent component is only logged, and the null-safe chain then skips the notification,
        // as it also does for an unknown request id.
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(),
                "Unable to notify native ad impression.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        component?.nativeAdStore()
            ?.ads
            ?.get(requestId)
            ?.onAdImpression()
    }

}
