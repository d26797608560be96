/*
 * Converts UserConsentLocation to and from a JSON object with one boolean field,
 * isInGdprCountries. Reading matches names against prepared options and skips unknown ones. The
 * field must be present and non-null. Writing emits that single field through the boolean adapter.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.TextBuilder

class UserConsentLocationJsonAdapter(moshi: Moshi) : JsonAdapter<UserConsentLocation>() {
    /**
     * selectName returns 0 for this single name and -1 for any other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isInGdprCountries")

    /**
     * The field name passed here is used in Moshi's error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isInGdprCountries"
    )

    override fun toString(): String =
        TextBuilder.build(
            41,
            "GeneratedJsonAdapter(UserConsentLocation)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )

    override fun fromJson(reader: JsonReader): UserConsentLocation {
        // Stays null until the field is read, so a missing field is caught after the loop.
        var isInGdprCountries: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once with unexpectedNull instead of counting as
                // missing; if the name appears twice, the last value wins.
                0 -> isInGdprCountries = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isInGdprCountries", "isInGdprCountries", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object never contained the field, missingProperty throws here.
        return UserConsentLocation(
            isInGdprCountries = isInGdprCountries
                ?: throw Util.missingProperty(
                    "isInGdprCountries", "isInGdprCountries",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: UserConsentLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isInGdprCountries")
        booleanAdapter.toJson(writer, value.isInGdprCountries)
        writer.endObject()
    }
}
