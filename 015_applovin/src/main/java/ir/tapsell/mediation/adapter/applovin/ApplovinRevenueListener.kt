/*
 * Turns an AppLovin revenue-paid callback into an AdRevenue report for the ad's state listener.
 * Revenue is passed through as given and always tagged as USD. The precision depends on two
 * things: the ApplovinAdapter component must be registered with a non-null config, and then the
 * SDK's precision string is mapped. The whole report runs on the CPU executor.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class ApplovinRevenueListener(
    private val listener: AdapterAdStateListener,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // The report is handed to cpuExecutor, so the listener is called from there and not from
        // the thread that delivered the SDK callback.
        cpuExecutor {
            listener.onPaidEvent(
                AdRevenue(
                    revenue = ad.revenue,
                    precision =
                        if (TapsellInternals.getComponent(ApplovinAdapter::class.java)?.config() != null) {
                            // For example, "estimated" becomes ESTIMATED, while any unlisted or
                            // unexpected string becomes UNKNOWN.
                            when (ad.revenuePrecision) {
                                "exact" -> RevenuePrecisionType.PRECISE
                                "estimated" -> RevenuePrecisionType.ESTIMATED
                                "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
                                else -> RevenuePrecisionType.UNKNOWN
                            }
                        } else {
                            RevenuePrecisionType.UNKNOWN
                        },
                    currencyCode = "USD",
                ),
            )
        }
    }
}
