/*
 * Pairs an ad identifier with its progress position as one immutable value.
 */
package ir.tapsell.mediation.billboard.internal

internal data class ProgressInfo (
    val adId: String,
    val position: ProgressPosition,
)
