/*
 * Empty, stateless implementation of LiftoffAdapterComponent, with no methods of its own.
 */
package ir.tapsell.mediation.adapter.liftoff;

public final class LiftoffAdapterComponentImpl implements LiftoffAdapterComponent {}
