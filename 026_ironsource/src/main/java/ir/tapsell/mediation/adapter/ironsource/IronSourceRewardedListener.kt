package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

import ir.tapsell.internal.cpuExecutor

/**
 * Each SDK callback only hands a task to cpuExecutor, so no handling runs on the thread the SDK
 * calls back on.
 */
internal class IronSourceRewardedListener : LevelPlayRewardedVideoManualListener {

    override fun onAdOpened(adInfo: AdInfo) {
        cpuExecutor(AdOpenedTask)
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        cpuExecutor(AdShowFailedTask(error))
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        cpuExecutor(AdClickedTask)
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        cpuExecutor(AdRewardedTask(placement))
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor(AdClosedTask)
    }

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor(AdReadyTask(adInfo))
    }

    /**
     * A load failure carries no AdInfo, so this task gets only the error.
     */
    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor(AdLoadFailedTask(error))
    }
}
