/*
 * Holds whether the user is in a GDPR country, read from the JSON field isInGdprCountries.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConsentLocation(
    @Json(name = "isInGdprCountries")
    val isInGdprCountries: Boolean
)
