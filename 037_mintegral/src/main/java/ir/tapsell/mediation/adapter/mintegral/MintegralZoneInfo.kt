/*
 * Holds the two Mintegral ids needed to construct an interstitial handler.
 */
package ir.tapsell.mediation.adapter.mintegral

data class MintegralZoneInfo(
	val placementId: String,
	val unitId: String,
)
