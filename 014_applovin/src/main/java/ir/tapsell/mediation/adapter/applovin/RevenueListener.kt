/*
 * Forwards AppLovin paid-revenue callbacks to an AdapterAdStateListener as USD AdRevenue on the
 * CPU executor.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class RevenueListener(
    private val listener: AdapterAdStateListener
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        cpuExecutor {
            // Precision is mapped through the InfoProvider component when it and its infoAdapter
            // exist, otherwise it is reported as UNKNOWN, so the revenue is still sent.
            listener.onPaidEvent(
                AdRevenue(
                    ad.revenue,
                    TapsellInternals.getComponent(InfoProvider::class.java)?.infoAdapter()?.mapRevenuePrecision(ad.revenuePrecision)
                        ?: RevenuePrecisionType.UNKNOWN,
                    "USD"
                )
            )
        }
    }
}
