package ir.tapsell.mediation.billboard.ad

import androidx.annotation.ColorInt

/**
 * The colors of an ad. A [Jsonized] color is one as the ad server's JSON gives it (read and
 * written by ColorJsonAdapter); [Jsonized.value] is the color as Android draws it.
 */
object Color {
    class Jsonized(@ColorInt val value: Int)
}
