/*
 * Turns AdMob paid-revenue callbacks into AdRevenue values and forwards them to a mediation
 * ad-state listener on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

class AdmobPaidEventListener(private val listener: AdapterAdStateListener) : OnPaidEventListener {
    override fun onPaidEvent(revenue: AdValue) {
        cpuExecutor {
            listener.onPaidEvent(
                    with(revenue) {
                        // valueMicros is only widened to Double, not scaled, so 1500 micros
                        // arrives as 1500.0; the precision int is mapped through
                        // RevenuePrecisionType.fromInt.
                        AdRevenue(
                                valueMicros.toDouble(),
                                RevenuePrecisionType.fromInt(precisionType),
                                currencyCode
                        )
                    }
            )
        }
    }
}
