/*
 * Delivers the cached waterfall for a zone to the callback, doing nothing if the cache still has
 * no entry.
 */
package ir.tapsell.mediation

internal class WaterfallCacheLambda(
        private val cache: WaterfallManager,
        private val zoneId: String,
        private val callback: WaterfallCallback
) : () -> Unit {
    override fun invoke() {
        val waterfall = cache.waterfallStore[zoneId]
        if (waterfall != null) {
            callback.onWaterfall(waterfall)
        }
    }

}
