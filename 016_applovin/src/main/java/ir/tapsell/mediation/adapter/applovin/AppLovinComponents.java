/*
 * Holds the core and mediator components as public static, mutable fields, both null until
 * assigned.
 */
package ir.tapsell.mediation.adapter.applovin;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.MediatorComponent;

public abstract class AppLovinComponents {
    public static CoreComponent coreComponent;

    public static MediatorComponent mediatorComponent;
}
