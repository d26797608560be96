/*
 * Enumerates five scale options: fit, fixed width, fixed height, fill and zoom.
 */
package ir.tapsell.mediation.billboard

enum class ScaleType {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
