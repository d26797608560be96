/*
 * Looks up the system TelephonyManager lazily through the application context, and yields null if
 * the service is not a TelephonyManager.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyProvider(private val context: Context) {

    val telephonyManager by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
    }
}
