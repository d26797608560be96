/*
 * Empty final helper class with no members or state.
 */
package ir.tapsell.mediation.adapter.liftoff;

public final class LiftoffHelper {}
