/*
 * Holds per-orientation visibility flags, which Moshi reads from JSON through a generated adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Visibility(
    val portrait: Boolean,
    val landscape: Boolean
)
