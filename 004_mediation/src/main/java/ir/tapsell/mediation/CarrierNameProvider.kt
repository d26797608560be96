/*
 * Reads the network operator name from the system telephony service, yielding null when that is
 * unavailable.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

class CarrierNameProvider(
    private val context: Context
) {
    /**
     * Looked up once, on first use, via the application context; a failed cast gives null.
     */
    private val telephonyManager by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    fun getCarrierName(): String? {
        return try {
            telephonyManager?.networkOperatorName
        } catch (t: Throwable) {
            null
        }
    }
}
