/*
 * Abstract class, not a Provider, holding one static ControllerHolder field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class TrackerLocator {

    public static ControllerHolder holder;

}
