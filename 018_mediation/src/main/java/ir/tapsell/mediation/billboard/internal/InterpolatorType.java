/*
 * Animation timing curves a billboard element can choose from.
 */
package ir.tapsell.mediation.billboard.internal;

public enum InterpolatorType {
    LINEAR, ACCELERATE, DECELERATE, ACCELERATE_DECELERATE, ANTICIPATE, ANTICIPATE_OVERSHOOT, BOUNCE, CYCLE, OVERSHOOT
}
