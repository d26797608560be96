/*
 * Delivers a zone's stored waterfall to the listener when woken; if the zone still has none,
 * nothing is delivered.
 */
package ir.tapsell.mediation.internal

internal class CachedWaterfallCallback(
    private val manager: WaterfallManager,
    private val zoneId: String,
    private val callback: WaterfallListener
) : () -> Unit {
    override fun invoke() {
        val zoneWaterfall = manager.waterfalls[zoneId]
        if (zoneWaterfall != null) {
            callback.onWaterfall(zoneWaterfall)
        }
    }

}
