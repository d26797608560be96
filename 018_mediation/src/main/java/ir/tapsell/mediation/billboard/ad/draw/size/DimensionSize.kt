/*
 * Describes one dimension as either an exact integer amount or a float percentage.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

sealed interface DimensionSize {

    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : DimensionSize

    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float) : DimensionSize

}
