/*
 * Forwards AdMob paid events to an adapter state listener as AdRevenue, on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class PaidEventForwarder(
    private val listener: AdapterAdStateListener
) : OnPaidEventListener {
    override fun onPaidEvent(revenue: AdValue) {
        cpuExecutor {
            // valueMicros is passed through unscaled, so 1500 micros arrives as 1500.0, not
            // 0.0015; the precision int is mapped by fromInt.
            listener.onPaidEvent(
                AdRevenue(
                    revenue.valueMicros.toDouble(),
                    RevenuePrecisionType.fromInt(revenue.precisionType),
                    revenue.currencyCode
                )
            )
        }
    }
}
