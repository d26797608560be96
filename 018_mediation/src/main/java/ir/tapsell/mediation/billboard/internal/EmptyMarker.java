/*
 * Memberless final class; its instances carry no state at all.
 */
package ir.tapsell.mediation.billboard.internal;

public final class EmptyMarker {
}
