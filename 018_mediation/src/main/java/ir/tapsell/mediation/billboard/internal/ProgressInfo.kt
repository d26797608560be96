/*
 * Data holder tying a Position2 reading to its adId.
 */
package ir.tapsell.mediation.billboard.internal

data class ProgressInfo(
    val adId: String,
    val position: Position2,
)
