/*
 * Fetches the TelephonyManager on first access, or yields null when the service lookup does not
 * return one.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyProvider(private val context: Context) {

    val telephonyManager: TelephonyManager? by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

}
