/*
 * Fires an ad's impression at most once per id, once the registered ad's dispatchBack(context)
 * returns true. Until then it re-polls after a delay, going through the CPU executor and back onto
 * the UI executor for each retry. On success it completes the ad's lifecycle state in the shared
 * notifier, and emits the id on hiddenRelay only if that state was not already complete.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis

internal class BillboardImpressionTracker(
        val context: Context,
        val adStateNotifier: AdStateNotifier,
        val onboardAdsHolder: BillboardAdRegistry,
        val billboardConfig: BillboardConfig,
) {
    /**
     * An id is added only after dispatchBack succeeds, so calls made while it is still failing
     * each go on to retry.
     */
    private val triggeredAdIds = ArrayList<String>()

    fun triggerImpression(adId: String) {
        if(adId in triggeredAdIds) return

        // An id missing from the registry does nothing and schedules no retry, which also ends a
        // retry chain once the ad leaves the registry.
        onboardAdsHolder.ads[adId]?.let {
            if (it.dispatchBack(context)) {
                triggeredAdIds += adId
                with(adStateNotifier) {
                    // getOrPut gives a first-seen id a fresh state, so it is emitted; a state
                    // completed elsewhere skips the emission but complete() still runs.
                    destroyedAdsById.getOrPut(adId) { LifecycleState() }
                            .run {
                                if (!isCompleted) {
                                    Tlog.trace(BillboardTags.impressionTag, LogTag.T_SHOW, "Triggering ad impression")
                                    hiddenRelay.accept(adId)
                                }
                                complete()
                            }
                }
            } else {
                // Not ready yet; check again after the configured interval
                cpuExecutor(billboardConfig.getTime("impressionRecheckInterval", millis(500L))) {
                    uiExecutor { triggerImpression(adId) }
                }
            }
        }
    }

}
