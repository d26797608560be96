/*
 * Holds the placement and unit ids that a Mintegral interstitial handler is built with.
 */
package ir.tapsell.mediation.adapter.mintegral

internal data class MintegralZoneInfo(
    val placementId: String,
    val unitId: String
)
