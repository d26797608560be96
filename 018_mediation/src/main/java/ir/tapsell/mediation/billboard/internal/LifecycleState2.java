/*
 * Four constants in declared order INITIATED, ACTIVE, PAUSED, TERMINATED, carrying no data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum LifecycleState2 {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED
}
