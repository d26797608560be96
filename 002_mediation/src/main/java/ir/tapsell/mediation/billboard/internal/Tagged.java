/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package ir.tapsell.mediation.billboard.internal;

public interface Tagged {
}
