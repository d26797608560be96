/*
 * Enumerates nine named easing curves; no behavior is attached here.
 */
package ir.tapsell.mediation.billboard

enum class EasingType {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    ANTICIPATE,
    ANTICIPATE_OVERSHOOT,
    BOUNCE,
    CYCLE,
    OVERSHOOT
}
