/*
 * Holds one static, mutable EmptyMarker reference, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class EmptyMarkerHolder {
    public static EmptyMarker marker;
}
