/*
 * Builds a lookup from BannerSize ordinal to a case number from 1 to 10, so code can switch on a
 * banner size by int. Each entry is filled in its own try block. If a constant is missing from
 * BannerSize at run time, the NoSuchFieldError is caught, that one slot stays unset and the
 * remaining entries are still filled.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.ad.request.BannerSize;

public abstract class MintegralBannerSizeMap {
    // Case number for each BannerSize ordinal; 0 for sizes not listed here
    public static final int[] SIZE_CASES;

    static {
        // The array is sized from the enum's length at run time, so every ordinal is a valid
        // index; an enum of 12 values gives 12 slots.
        int[] cases = new int[BannerSize.values().length];
        try {
            cases[BannerSize.BANNER_160_600.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_300_50.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_320_50.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_320_90.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_320_100.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_250_250.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_300_250.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_468_60.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_728_90.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[BannerSize.BANNER_ADAPTIVE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        SIZE_CASES = cases;
    }
}
