/*
 * Reports a MaxAd's revenue, as a USD paid event, to the listener held by a RevenueListener when
 * invoked.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class RevenueTask(
    private val revenueListener: RevenueListener,
    private val ad: MaxAd
) : () -> Unit {
    override fun invoke() {
        revenueListener.listener.onPaidEvent(
            AdRevenue(
                ad.revenue,
                TapsellInternals.getComponent(ApplovinComponent::class.java)?.info
                    ?.toRevenuePrecision(ad.revenuePrecision) ?: RevenuePrecisionType.UNKNOWN,
                "USD"
            )
        )
    }
}
