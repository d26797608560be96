/*
 * Fires an ad's impression once at least one element of its current page is actually on screen.
 * `track` checks each element's view. On the first visible one, it marks the ad's shared
 * `LifecycleState` complete and emits on `impressionRelay` if it was not already complete. If no
 * element is visible, it reschedules itself, waiting on the CPU executor and then retrying on the
 * UI thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.graphics.Point
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis

internal class ImpressionTracker(
    private val context: Context,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdRegistry,
    val billboardConfig: BillboardConfig
) {
    /**
     * Once an id is added here, every later `track` call for it returns at once. Ids are never
     * removed.
     */
    private val triggeredIds = ArrayList<String>()
    fun track(adId: String) {
        if (triggeredIds.contains(adId))
            return
        // An ad unknown to the registry ends tracking with no recheck.
        val onboardAd = onboardAdsHolder.find(adId) ?: return
        onboardAd.getCurrentPage()?.elements?.forEach {
            val view = it.view ?: return@forEach
            if (!view.isShown)
                return@forEach
            val location = intArrayOf(-1, -1)
            view.getLocationOnScreen(location)

            // The check skips views lying wholly off the left or top edge. For example, x = -300
            // with width 200 gives -100 < 0, so the view is skipped.
            if ((view.width + location[0]) < 0)
                return@forEach
            if ((view.height + location[1]) < 0)
                return@forEach

            // The screen size is taken from display metrics, and the view's top-left corner must
            // be strictly inside it. With a 1080x1920 screen, location (1080, 0) is rejected.
            Point().run {
                context.resources.displayMetrics.apply {
                    Point(widthPixels, heightPixels).let { set(it.x, it.y) }
                }
                if (!((location[0] < x) && (location[1] < y)))
                    return@forEach
            }
            triggeredIds += adId

            // The state map is shared through the notifier, so an impression already completed
            // elsewhere is not re-emitted. The `return` leaves `track` entirely, so no recheck is
            // scheduled.
            adStateNotifier.impressionStates.getOrPut(adId) { LifecycleState() }.apply {
                if (!isCompleted) {
                    Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad impression")
                    adStateNotifier.impressionRelay.accept(adId)
                }
                complete()
                return
            }
        }
        // No element of the ad is on screen yet, check again later
        billboardConfig.getTime("impressionRecheckInterval", millis(500L)).run {
            cpuExecutor(this) {
                uiExecutor { track(adId) }
            }
        }
    }
}
