/*
 * Receives IronSource's LevelPlay rewarded video callbacks and passes each one to cpuExecutor as a
 * handler object, rather than doing the work inside the callback. A callback's placement, error or
 * ready AdInfo is handed on to its handler. The other callbacks use fixed notifier objects.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

import ir.tapsell.mediation.core.internal.cpuExecutor

internal class IronSourceRewardedListener : LevelPlayRewardedVideoManualListener {

    override fun onAdOpened(adInfo: AdInfo) {
        // Opening the ad dispatches LoadedNotifier, and the AdInfo is not passed on.
        cpuExecutor(LoadedNotifier)
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        cpuExecutor(ShowFailureHandler(error))
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        cpuExecutor(ClickNotifier)
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        cpuExecutor(PlacementHandler(placement))
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor(DismissedNotifier)
    }

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor(AdLoadedHandler(adInfo))
    }

    /**
     * A load failure carries no AdInfo, so this handler gets only the error.
     */
    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor(LoadFailureHandler(error))
    }
}
