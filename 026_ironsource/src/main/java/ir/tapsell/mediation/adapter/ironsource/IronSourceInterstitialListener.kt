/*
 * Receives IronSource LevelPlay interstitial callbacks and hands each one to a task on the CPU
 * executor together with adUnitId. Show, open, click, close and ready events go to adapter-bound
 * tasks, while load and show failures go to the request listener. The ready task also gets the
 * AdInfo and the request listener.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * adUnitId holds whatever id the creator passes; IronSourceInterstitialAdapter passes the
 * mediation request id.
 */
class IronSourceInterstitialListener(
    val adapter: IronSourceInterstitialAdapter,
    val adUnitId: String,
    val listener: AdNetworkRequestListener
) : LevelPlayInterstitialListener {

    override fun onAdShowSucceeded(adInfo: AdInfo) {
        cpuExecutor(InterstitialShowSucceededTask(adapter, adUnitId))
    }

    override fun onAdOpened(adInfo: AdInfo) {
        cpuExecutor(InterstitialOpenedTask(adapter, adUnitId))
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor(InterstitialLoadFailedTask(listener, adUnitId, error))
    }

    override fun onAdShowFailed(error: IronSourceError, info: AdInfo?) {
        cpuExecutor(InterstitialShowFailedTask(listener, adUnitId, error))
    }

    override fun onAdClicked(adInfo: AdInfo) {
        cpuExecutor(InterstitialClickedTask(adapter, adUnitId))
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor(InterstitialClosedTask(adapter, adUnitId))
    }

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor(InterstitialReadyTask(adapter, adUnitId, adInfo, listener))
    }
}
