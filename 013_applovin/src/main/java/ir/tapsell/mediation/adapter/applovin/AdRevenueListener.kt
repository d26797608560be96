/*
 * Turns AppLovin revenue-paid callbacks into mediation paid events. Each callback runs on the CPU
 * executor, pairs the ad's revenue with a precision type and the currency code USD, and hands the
 * result to the adapter's state listener.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class AdRevenueListener(
    private val listener: AdapterAdStateListener,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        cpuExecutor {
            val revenue = ad.revenue
            val wrapper = TapsellInternals.getComponent(ApplovinComponent::class.java)
            // Precision is only mapped when the info adapter is available
            val revenuePrecision = if (wrapper?.getInfoAdapter() != null) {
                // Any precision string other than the three known values falls back to UNKNOWN,
                // just as a missing info adapter does.
                when (ad.revenuePrecision) {
                    "estimated" -> RevenuePrecisionType.ESTIMATED
                    "exact" -> RevenuePrecisionType.PRECISE
                    "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
                    else -> RevenuePrecisionType.UNKNOWN
                }
            } else {
                RevenuePrecisionType.UNKNOWN

            }
            listener.onPaidEvent(AdRevenue(revenue, revenuePrecision, "USD"))
        }
    }

}
