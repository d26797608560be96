/*
 * Pairs a Mintegral placement ID with a unit ID as plain data.
 */
package ir.tapsell.mediation.adapter.mintegral

data class MintegralZoneInfo internal constructor(
        val placementId: String,
        val unitId: String
)
