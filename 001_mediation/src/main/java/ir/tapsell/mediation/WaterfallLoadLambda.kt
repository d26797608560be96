/*
 * Supplies a waterfall for a zone request, either straight from the cache or after the zone's
 * lifecycle state completes. In both branches it then waits for the config fetch result and starts
 * a WaterfallFetchLambda for this request.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.LifecycleState

internal class WaterfallLoadLambda(
        private val cache: WaterfallManager,
        private val zoneId: String,
        private val requestId: String,
        private val extras: Map<String, String>,
        private val callback: WaterfallCallback
) : () -> Unit {
    override fun invoke() {
        val waterfall = cache.waterfallStore[zoneId]
        if (waterfall != null) {
            callback.onWaterfall(waterfall)
        } else {
            Tlog.warn("Mediator",
                    "Waterfall",
                    "No waterfall was available in cache for requested zone id",
                    "zoneId" to zoneId,
                    "requestId" to requestId
            )

            // On a cache miss, the callback is deferred until the zone's LifecycleState completes.
            // If the cache is still empty then, WaterfallCacheLambda skips the callback.
            cache.waterfalls.getOrPut(zoneId, { LifecycleState() }).wait(
                    WaterfallCacheLambda(cache, zoneId, callback)
            )
        }

        // The fetch is queued even on a cache hit, so a cached waterfall can be refreshed.
        cache.coreLifecycle.waitForConfigFetchResult(
                WaterfallFetchLambda(cache, zoneId, requestId, extras)
        )
    }

}
