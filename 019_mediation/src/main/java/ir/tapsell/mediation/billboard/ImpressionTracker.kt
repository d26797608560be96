/*
 * Reports an ad's impression at most once per ad id, once the ad found in the view registry can be
 * shown. If the ad can't be shown yet, the same check is scheduled again through cpuExecutor after
 * a configured interval, 500 ms by default. The impression state for each id lives in the
 * notifier's impressionStates map.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.LogTag

internal class ImpressionTracker(
    private val context: Context,
    private val adStateNotifier: AdStateNotifier,
    private val onboardAdsHolder: BillboardAdViewRegistry,
    private val billboardConfig: BillboardConfig
) {

    /**
     * This is a plain list, so each membership check scans every id recorded so far.
     */
    private val triggeredAdIds = arrayListOf<String>()

    fun triggerImpression(adId: String) {
        if (adId in triggeredAdIds) return
        // Ids that are not in the registry return at once, and no retry is scheduled.
        val nonNullAd = onboardAdsHolder.ads[adId] ?: return
        if (nonNullAd.canShow(context)) {
            // The id is recorded before the listener runs, so later calls for it return at the
            // first check.
            triggeredAdIds.add(adId)
            // Each ad id reports its impression only once
            val state = adStateNotifier.impressionStates.getOrPut(adId) { LifecycleState() }
            // If the state is already completed, for example by another tracker sharing this
            // notifier, the listener is skipped.
            if (!state.isCompleted) {
                Tlog.trace(
                    impressionTag, LogTag.T_SHOW, "Triggering ad impression",
                )
                adStateNotifier.impressionListener.accept(adId)
            }
            state.complete()
        } else {
            // The ad can't be shown yet, so check again after a delay
            cpuExecutor(
                billboardConfig.getTime(
                    "impressionRecheckInterval", millis(500L),
                ),
            ) { triggerImpression(adId) }
        }
    }

}
