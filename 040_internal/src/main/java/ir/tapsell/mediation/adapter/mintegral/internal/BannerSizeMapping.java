/*
 * Builds, once when the class loads, an int table indexed by BannerSize ordinal that gives each
 * listed size a fixed case number from 1 to 10, so a switch can branch on those numbers instead of
 * on enum constants.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.ad.request.BannerSize;

// Ordinal lookup table used by switches over BannerSize.
public abstract class BannerSizeMapping {

    /**
     * Its length equals BannerSize.values().length; any slot not assigned below stays 0, which
     * matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize;

    static {
        int[] map = new int[BannerSize.values().length];
        // Each assignment has its own try, so a constant missing from the BannerSize loaded at
        // runtime leaves only its own slot at 0; for example, without BANNER_300_50, the other
        // sizes still map to 1 and 3 to 10.
        try {
            map[BannerSize.BANNER_160_600.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_300_50.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_320_50.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_320_90.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_320_100.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_250_250.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_300_250.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_468_60.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_728_90.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[BannerSize.BANNER_ADAPTIVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize = map;
    }
}
