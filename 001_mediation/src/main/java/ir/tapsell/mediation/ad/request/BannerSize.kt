/*
 * Lists the supported banner sizes. Each entry has a numeric value plus a width and a height.
 */
package ir.tapsell.mediation.ad.request

/**
 * value runs 0 to 9 in declaration order here, but it is a separate field, so reordering the
 * entries does not change it.
 */
public enum class BannerSize(
    public val value: Int,
    public val width: Int,
    public val height: Int,
) {
    BANNER_300_50(
        0,
        300,
        50,
    ),

    BANNER_320_50(
        1,
        320,
        50,
    ),

    BANNER_320_90(
        2,
        320,
        90,
    ),

    BANNER_320_100(
        3,
        320,
        100,
    ),

    BANNER_250_250(
        4,
        250,
        250,
    ),

    BANNER_300_250(
        5,
        300,
        250,
    ),

    BANNER_468_60(
        6,
        468,
        60,
    ),

    BANNER_728_90(
        7,
        728,
        90,
    ),

    BANNER_160_600(
        8,
        160,
        600,
    ),

    /**
     * The adaptive entry still declares fixed dimensions of 320 by 50.
     */
    BANNER_ADAPTIVE(
        9,
        320,
        50,
    );

    public companion object
}
