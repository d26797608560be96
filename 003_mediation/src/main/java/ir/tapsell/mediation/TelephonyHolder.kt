/*
 * Fetches the TelephonyManager from the application context on first access, giving null if the
 * service is unavailable.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyHolder(val context: Context) {
    val telephonyManager: Lazy<TelephonyManager?> = lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
