/*
 * Empty interface with no methods, implemented by DefaultTouchHandler and NoOpTouchHandler.
 */
package ir.tapsell.mediation.billboard.internal;

public interface TouchHandler {
}
