/*
 * Matches ratios like "16:9": two positive integers without leading zeros.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

internal val dimensionRatioRegex = Regex("^[1-9]\\d*:[1-9]\\d*$")
