/*
 * Fetches the Admob component from the core internals. If it is absent, it logs the caller's
 * message at error level, with an exception saying the component could not be obtained, and
 * returns null. Callers treat null as a reason to skip their work.
 */
package ir.tapsell.mediation.adapter.admob

import android.util.Log

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

internal object AdmobComponentHolder {
    internal fun getComponent(errorMessage: String): AdmobComponent? =
        TapsellInternals.getComponent(AdmobComponent::class.java)
            ?: run {
                Log.e(
                    LogTag.T_TAPSELL(),
                    errorMessage,
                    TapsellException(
                        "Unable to obtain the Tapsell Admob adapter component. " +
                                "This probably means that the Tapsell initialization has failed."
                    )
                )
                null
            }
}
