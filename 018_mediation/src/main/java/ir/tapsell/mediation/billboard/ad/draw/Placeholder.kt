/*
 * Defines a sealed set of three JSON-mapped shapes that share a color, a background color and a
 * size. Icon also carries a required name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {
    /**
     * This is the only shared property that no subtype gives a default, so it has no bit in the
     * generated adapter's default mask.
     */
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
     * Has the same fields and defaults as Circular; only the type tells them apart.
     */
    @JsonClass(generateAdapter = true)
    data class Dots(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    /**
     * name is non-null and has no default, so JSON for an Icon must supply it.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
        val name: String,
    ) : Placeholder
}
