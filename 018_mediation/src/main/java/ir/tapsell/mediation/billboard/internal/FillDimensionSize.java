/*
 * Memberless DimensionSize shared through INSTANCE; it has no state, so only its type carries
 * meaning.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class FillDimensionSize implements DimensionSize {
    public static final FillDimensionSize INSTANCE = new FillDimensionSize();
}
