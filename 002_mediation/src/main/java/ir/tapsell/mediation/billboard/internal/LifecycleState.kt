/*
 * The lifecycle of one drawn element, apart from whether it is on screen (VisibilityChange).
 * An element starts ACTIVE; a paused page moves its active elements to ONSCREEN_PAUSED and back.
 */
package ir.tapsell.mediation.billboard.internal

enum class LifecycleState {
    ACTIVE,
    PAUSED,
    ONSCREEN_PAUSED,
    STOPPED,
    DESTROYED
}
