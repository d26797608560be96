/*
 * Class with no state or behavior, only a public no-argument constructor.
 */
package ir.tapsell.mediation.billboard.internal;

public final class EmptyMarker {
	public EmptyMarker() {
	}
}
