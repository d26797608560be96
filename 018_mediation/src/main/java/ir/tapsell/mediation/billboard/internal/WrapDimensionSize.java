/*
 * Memberless DimensionSize shared through INSTANCE; it has no state, so only its type carries
 * meaning.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class WrapDimensionSize implements DimensionSize {
    public static final WrapDimensionSize INSTANCE = new WrapDimensionSize();
}
