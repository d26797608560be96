/*
 * Screen placements, each with a fixed integer code from 0 (Top) to 5 (BottomRight).
 */
package ir.tapsell.mediation

public enum class Position(public val value: Int) {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5)
    ;

    public companion object
}
