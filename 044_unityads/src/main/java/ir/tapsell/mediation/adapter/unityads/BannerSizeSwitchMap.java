/*
 * Gives each BannerSize constant a fixed case number from 1 to 10, stored at the index of that
 * constant's ordinal. Code can then select by size without depending on the enum's declaration
 * order.
 */
package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.ad.request.BannerSize;

public abstract class BannerSizeSwitchMap {
    // Maps BannerSize ordinals to switch case indices.
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize;

    static {
        // The array is sized from the BannerSize present at runtime. Any size not listed below
        // keeps 0, which is outside the 1 to 10 range.
        int[] map = new int[BannerSize.values().length];
        // Each entry has its own try block. A constant missing at runtime throws NoSuchFieldError,
        // is skipped, and leaves the other entries in place.
        try {
            map[BannerSize.BANNER_320_50.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_468_60.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_728_90.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_300_50.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_160_600.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_320_90.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_320_100.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_250_250.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_300_250.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[BannerSize.BANNER_ADAPTIVE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned only after every entry has been attempted.
        $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize = map;
    }
}
