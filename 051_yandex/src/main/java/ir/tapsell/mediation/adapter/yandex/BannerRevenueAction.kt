/*
 * Function object that passes each paid-event revenue value to the banner listener's onPaidEvent.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class BannerRevenueAction(private val banner: AdapterAdStateListener.Banner) :
    (AdRevenue) -> Unit {
    override fun invoke(revenue: AdRevenue) {
        banner.onPaidEvent(revenue)
    }
}
