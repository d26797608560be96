/*
 * Builds a table from BannerSize ordinals to case numbers 1 to 4 for four banner sizes, so a
 * switch can branch on a size; any other size keeps the default 0.
 */
package ir.tapsell.mediation.adapter.liftoff;

import ir.tapsell.mediation.ad.request.BannerSize;

public abstract class LiftoffBannerSizeMap {
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize;

    // Maps each BannerSize ordinal to its switch case index
    static {
        int[] map = new int[BannerSize.values().length];
        // If a constant is missing from the loaded BannerSize, NoSuchFieldError is caught, so that
        // slot stays 0 and class initialisation still succeeds.
        try {
            map[BannerSize.BANNER_300_50.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerSize.BANNER_320_50.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerSize.BANNER_300_250.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerSize.BANNER_728_90.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize = map;
    }
}
