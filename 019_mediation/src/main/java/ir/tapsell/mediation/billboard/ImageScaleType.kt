package ir.tapsell.mediation.billboard

internal enum class ImageScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
