/*
 * Receives IronSource LevelPlay callbacks for one banner and hands each of them to a task on the
 * CPU executor, so the callback itself only queues work. Load and click tasks get the adapter and
 * adId, and load and load-failure tasks also get the request listener. Left-application and screen
 * events carry only adUnitId.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class IronSourceBannerListener(
    val adapter: IronSourceBannerAdapter,
    val adId: String,
    val mBannerLayout: IronSourceBannerLayout,
    val listener: AdNetworkRequestListener,
    val adUnitId: String
) : LevelPlayBannerListener {

    /**
     * Besides the AdInfo, the loaded task receives this listener's banner layout.
     */
    override fun onAdLoaded(adInfo: AdInfo) {
        cpuExecutor(
            BannerLoadedTask(
                adapter,
                adId,
                adInfo,
                mBannerLayout,
                listener
            )
        )
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor(BannerLoadFailedTask(listener, adId, error))
    }

    override fun onAdClicked(adInfo: AdInfo) {
        cpuExecutor(BannerClickedTask(adapter, adId))
    }

    override fun onAdLeftApplication(adInfo: AdInfo) {
        cpuExecutor(BannerLeftApplicationTask(adUnitId))
    }

    override fun onAdScreenPresented(adInfo: AdInfo) {
        cpuExecutor(BannerScreenPresentedTask(adUnitId))
    }

    override fun onAdScreenDismissed(adInfo: AdInfo) {
        cpuExecutor(BannerScreenDismissedTask(adUnitId))
    }
}
