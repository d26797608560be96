/*
 * Enumerates three image scaling choices: FIT_XY, FIT_CENTER and CENTER_CROP.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ImageFit {
	FIT_XY,
	FIT_CENTER,
	CENTER_CROP;
}
