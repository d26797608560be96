/*
 * Relays IronSource LevelPlay banner callbacks for one zone into Tapsell's mediation core, handing
 * each one to cpuExecutor. A load stores the banner in the adapter's ads map under zoneId, reports
 * success to the request listener, then pushes the revenue to the zone's revenue subject. Clicks
 * feed the click subject, and the other screen events are only logged.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerAdListener(
    private val banner: IronSourceBannerLayout,
    private val listener: AdNetworkRequestListener,
    private val adapter: IronSourceBannerAdapter,
    private val zoneId: String,
    private val placementId: String
) : LevelPlayBannerListener {

    override fun onAdLoaded(adInfo: AdInfo) = cpuExecutor {
        // Stored before onSuccess, so code reacting to success already finds this zone's ad.
        adapter.ads[zoneId] = IronSourceAd(adInfo, banner)
        listener.onSuccess(zoneId, emptyList())
        // Revenue is taken from adInfo as a Double and marked PRECISE, along with adInfo's
        // country.
        adapter.revenueSubjects.fetchOrCreate(zoneId)
            .accept(
                AdRevenue(
                    adInfo.revenue.toDouble(),
                    RevenuePrecisionType.PRECISE,
                    adInfo.country
                )
            )

    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor {
            // An error with code 5 and message "timeout" is reported as "5: timeout", with an
            // empty list.
            listener.onFailure(zoneId, "${error.errorCode}: ${error.errorMessage}", emptyList())
        }
    }

    override fun onAdClicked(adInfo: AdInfo) = cpuExecutor {
        adapter.clickSubjects.fetchOrCreate(zoneId).accept(true)
    }

    override fun onAdLeftApplication(adInfo: AdInfo) = cpuExecutor {
        Tlog.trace(
            tag = IronSourceLogTag.tag,
            message = "Banner ad has left the application",
            "ZoneId" to placementId
        )
    }

    override fun onAdScreenPresented(adInfo: AdInfo) = cpuExecutor {
        Tlog.trace(
            tag = IronSourceLogTag.tag,
            message = "Banner ad is presented in the screen",
            "ZoneId" to placementId
        )
    }

    override fun onAdScreenDismissed(adInfo: AdInfo) = cpuExecutor {
        Tlog.trace(
            tag = IronSourceLogTag.tag,
            message = "Banner ad is dismissed from the screen",
            "ZoneId" to placementId
        )
    }
}
