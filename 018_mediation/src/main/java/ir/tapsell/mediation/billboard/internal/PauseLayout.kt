/*
 * Holds the animations, window dim level and elements of a pause.
 */
package ir.tapsell.mediation.billboard.internal

internal data class PauseLayout(
    val appearTime: List<Animation?>,
    val dismissTime: List<Animation?>,
    val windowDimLevel: Float,
    val elements: List<PauseAttachedElement>
)
