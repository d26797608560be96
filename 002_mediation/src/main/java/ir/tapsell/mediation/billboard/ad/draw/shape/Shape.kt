/*
 * Defines corner rounding as either four separate corner radii or one shared radius, each
 * defaulting to zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {

    /**
     * Each corner may differ, and any corner left out of the JSON stays zero.
     */
    @JsonClass(generateAdapter = true)
    data class Rounded(
        @JvmField val topLeftRadius: Int = 0,
        @JvmField val topRightRadius: Int = 0,
        @JvmField val bottomLeftRadius: Int = 0,
        @JvmField val bottomRightRadius: Int = 0
    ) : Shape

    @JsonClass(generateAdapter = true)
    data class AllRounded(
        @JvmField val radius: Int = 0,
    ) : Shape
}
