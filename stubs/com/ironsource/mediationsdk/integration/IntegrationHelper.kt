/*
 * Stand-in for the ironSource SDK's integration check (not served): it logs whether the SDK has
 * started in this app.
 */
package com.ironsource.mediationsdk.integration

import android.content.Context
import android.util.Log
import com.ironsource.mediationsdk.IronSource

object IntegrationHelper {
    fun validateIntegration(context: Context) = IronSource.onMain {
        Log.i("IronSource", "Integration of ${context.packageName}: SDK ${if (IronSource.isStarted) "started" else "not started"}")
    }
}
