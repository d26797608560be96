/*
 * Describes, as Moshi-parsed data, how a placeholder is drawn: the circular, icon and dots
 * variants share a nullable color, background color and size, and only the icon variant adds a
 * required name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {
    val color: Color.Jsonized?
    val backgroundColor: Color.Jsonized?

    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Circular(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    /**
     * name is non-null and has no default, so Moshi's generated adapter fails on JSON that omits
     * it or gives null.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
        val name: String,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Dots(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder
}
