package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.utils.common.LifecycleState

/*
    Delivers the cached waterfall of a zone, or waits for it, then schedules a waterfall update.
 */
class WaterfallCacheLookup(
    private val owner: WaterfallManager,
    private val zoneId: String,
    private val requestId: String,
    private val extras: Map<String, String>,
    private val listener: WaterfallListener
) : () -> Unit {
    override fun invoke() {
        // Verify that we're in posession of a cached waterfall response
        owner.waterfallStore[zoneId]?.let {
            // On a hit the listener is called synchronously, and a waterfall update is still
            // queued below.
            listener.onWaterfall(it)
        } ?: run {
            // All lookups that miss for a zone wait on one shared LifecycleState, and each is
            // notified through its own WaterfallLookup.
            Tlog.warn(
                "Mediator",
                "Waterfall",
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId
            )
            // Otherwise wait for a waterfall of the requested zoneId and notify our listener.
            owner.pendingWaterfalls.getOrPut(zoneId) { LifecycleState() }
                .wait(WaterfallLookup(owner, zoneId, listener))
        }
        // Enqueue a waterfall update request for later, when a valid configuration state is available
        owner.coreLifecycle.waitForConfigFetchResult(
            WaterfallUpdateLambda(
                owner,
                zoneId,
                requestId,
                extras
            )
        )
    }
}
