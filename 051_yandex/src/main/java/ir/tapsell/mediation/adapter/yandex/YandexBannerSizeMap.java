/*
 * Builds a lookup from each BannerSize constant's ordinal to a fixed index from 1 to 10, so a
 * switch can branch on that index rather than on the enum itself.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.ad.request.BannerSize;

// Maps BannerSize ordinals to switch case indices.
public abstract class YandexBannerSizeMap {

    /**
     * The array is sized to the current number of BannerSize constants, and any constant not
     * assigned below keeps the default 0, which matches no case.
     */
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize =
            new int[BannerSize.values().length];

    static {
        // Each entry is guarded on its own, so if a constant is missing at run time,
        // NoSuchFieldError skips only that entry and the rest still load; for example, if
        // BANNER_320_50 had ordinal 2, slot 2 would hold 3.
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_160_600.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_300_50.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_320_50.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_320_90.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_320_100.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_250_250.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_300_250.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_468_60.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_728_90.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The indices follow the order of the entries here, not the ordinals, so
            // BANNER_ADAPTIVE gets 10 wherever it sits in the enum.
            $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize[BannerSize.BANNER_ADAPTIVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
