/*
 * Static slot holding one EmptyMarker, null until something assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class MarkerHolder {
	public static EmptyMarker marker;
}
