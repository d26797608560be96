/*
 * Looks up the stored waterfall for one zone and passes it to the listener. If the zone has no
 * entry, the listener is not called at all.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class WaterfallLookup(
	private val state: WaterfallManager,
	private val zoneId: String,
	private val callback: WaterfallListener,
) : () -> Unit {
	override fun invoke() {
		val waterfall = state.waterfallStore[zoneId]
		if (waterfall == null) {
			// Do Nothing
		} else {
			callback.onWaterfall(waterfall)
		}
	}
}
