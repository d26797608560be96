/*
 * Scaling modes for fitting an image into its view.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ImageScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
