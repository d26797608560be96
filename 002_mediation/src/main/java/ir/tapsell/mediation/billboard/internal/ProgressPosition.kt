/*
 * One progress reading of a playing video: the current position and the total duration, both in
 * milliseconds.
 */
package ir.tapsell.mediation.billboard.internal

data class ProgressPosition(
    val current: Long,
    val total: Long,
)
