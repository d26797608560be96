/*
 * Builds a table once, at class initialization, that turns a BannerSize into a case number: index
 * it by the constant's ordinal, so BANNER_300_250 reads 3.
 */
package ir.tapsell.mediation.adapter.admob.internal;

import ir.tapsell.mediation.ad.request.BannerSize;

public abstract class BannerSizeMapper {
    // Maps each BannerSize ordinal to a switch case index
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize;

    static {
        int[] is;
        // The array is sized from the enum as loaded at runtime, so any constant not listed below,
        // or skipped, keeps 0.
        int[] is1 = is = new int[BannerSize.values().length];
        // Each entry has its own try, so a constant missing from the loaded BannerSize enum skips
        // only that entry instead of failing class initialization.
        try {
            is1[BannerSize.BANNER_320_50.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_320_100.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_300_250.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_468_60.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_728_90.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_160_600.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_300_50.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_320_90.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_250_250.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[BannerSize.BANNER_ADAPTIVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all ten entries have been tried.
        $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize = is;
    }
}
