/*
 * Stateless DimensionSize implementation with no members of its own; INSTANCE offers one shared
 * object to reuse.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class DefaultDimensionSize implements DimensionSize {
	public static final DefaultDimensionSize INSTANCE = new DefaultDimensionSize();

	public DefaultDimensionSize() {
	}
}
