/*
 * Enumerates three image scaling modes that carry no behavior of their own.
 */
package ir.tapsell.mediation.billboard

enum class ImageScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
