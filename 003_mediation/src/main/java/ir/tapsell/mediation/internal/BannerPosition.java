/*
 * Screen positions, each with an explicit int code from 0 to 5.
 */
package ir.tapsell.mediation.internal;

import org.jetbrains.annotations.NotNull;

public enum BannerPosition {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5);

    @NotNull
    public static final EnumCompanion Companion = new EnumCompanion();

    /**
     * Stored apart from the ordinal, so reordering the constants leaves each code unchanged.
     */
    private final int value;

    BannerPosition(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
