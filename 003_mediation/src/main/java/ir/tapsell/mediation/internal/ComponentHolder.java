/*
 * Static fields for the clock, core and Sentry components. Each is null until assigned, so reading
 * one before setup returns null.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.sentry.di.SentryComponent;

/**
 * Holds the components of the different sections of the SDK.
 */
public abstract class ComponentHolder {
    public static ClockComponent clockComponent;
    public static CoreComponent coreComponent;
    public static SentryComponent sentryComponent;
}
