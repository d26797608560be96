/*
 * A callable that reports a native ad failure for one request id to the listener stored in the
 * legacy component's native ad store.
 */
package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals

class NativeFailureNotifier(
    private val requestId: String,
    private val message: String?
) : (() -> Unit) {

    override fun invoke() {
        val component = TapsellInternals.getComponent(LegacyAdapter::class.java)
        // A missing component is only logged, and the null-safe calls below then do nothing.
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(),
                "Unable to notify native ad impression failure.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        val store = component?.nativeAdStore()
        store?.ads
            ?.get(requestId)
            ?.onAdFailed(message ?: "")
    }

}
