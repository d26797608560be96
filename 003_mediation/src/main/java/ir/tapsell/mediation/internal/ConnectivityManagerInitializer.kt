/*
 * Looks up the system ConnectivityManager through the helper's context, and returns null if the
 * service is missing or of another type.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.net.ConnectivityManager

internal class ConnectivityManagerInitializer(private val helper: NetworkInfoHelper) : (() -> ConnectivityManager?) {
    override fun invoke(): ConnectivityManager? {
        val systemService = helper.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (systemService is ConnectivityManager) {
            return systemService
        }
        return null
    }
}
