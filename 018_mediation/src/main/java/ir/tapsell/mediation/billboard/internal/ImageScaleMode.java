/*
 * Five scaling constants, FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL and ZOOM, with no fields.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ImageScaleMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
