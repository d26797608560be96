/*
 * Describes corner shapes as four separate radii or one shared radius, each defaulting to zero
 * when absent from JSON.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {

    @JsonClass(generateAdapter = true)
    data class Rounded(
        val topLeftRadius: Int = 0,
        val topRightRadius: Int = 0,
        val bottomLeftRadius: Int = 0,
        val bottomRightRadius: Int = 0,
    ) : Shape

    @JsonClass(generateAdapter = true)
    data class AllRounded(
        val radius: Int = 0,
    ) : Shape

}
