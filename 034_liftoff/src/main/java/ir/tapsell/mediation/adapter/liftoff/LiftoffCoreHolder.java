/*
 * Keeps the CoreComponent in one static field, null until something assigns it.
 */
package ir.tapsell.mediation.adapter.liftoff;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class LiftoffCoreHolder {

    public static CoreComponent coreComponent;
}
