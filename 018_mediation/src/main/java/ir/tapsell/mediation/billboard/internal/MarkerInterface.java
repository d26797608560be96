/*
 * Memberless interface; implementing it adds no methods, only the type.
 */
package ir.tapsell.mediation.billboard.internal;

public interface MarkerInterface {
}
