/*
 * Runs when an ad loads: it stores the AdInfo under the current mediation request id in
 * IronSourceAdState, reports success to the request listener, then publishes the ad's revenue.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class AdLoadedHandler(
    private val info: AdInfo
) : () -> Unit {
    override fun invoke() {
        IronSourceAdState.run {
            adInfos[mediationRequestId] = info
            // Success is reported before any revenue is pushed, and the listener's second argument
            // is an empty list.
            listener.onSuccess(mediationRequestId, listOf())
            revenueRelays.fetchOrCreate(mediationRequestId).run {
                accept(
                    AdRevenue(
                        info.revenue.toDouble(),
                        RevenuePrecisionType.PRECISE,
                        info.country
                    )
                )
            }
        }
    }
}
