package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

internal object LegacyInvoker {

    /**
     * Returns the Legacy adapter component, or logs [errorMessage] and returns null when it is not available.
     */
    fun getComponent(errorMessage: String): LegacyComponent? {
        // Null means no Legacy component is registered. The TapsellException only gives the log a
        // stack trace and is never thrown.
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                LogTag.T_TAPSELL(), errorMessage,
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }
        return component
    }

}
