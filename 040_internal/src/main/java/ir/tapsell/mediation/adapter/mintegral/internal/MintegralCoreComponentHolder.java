/*
 * Keeps one shared, static CoreComponent reference, which is null until some code assigns it.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class MintegralCoreComponentHolder {

    public static CoreComponent coreComponent;
}
