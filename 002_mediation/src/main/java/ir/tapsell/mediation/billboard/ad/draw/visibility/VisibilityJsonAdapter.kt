/*
 * Converts Visibility to and from a JSON object with the boolean keys "portrait" and "landscape".
 * One Boolean adapter, obtained through MoshiAdapters, serves both fields. fromJson matches each
 * key against the prebuilt options and ignores unknown keys. It builds Visibility only after both
 * values have been seen. toJson writes the two keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.BillboardStringBuilder

internal class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
    /**
     * The order here sets the indices that fromJson branches on: selectName returns 0 for
     * "portrait" and 1 for "landscape".
     */
    val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(
        moshi, Boolean::class.java, "portrait",
        "moshi.adapter(Boolean::c\u2026ySet(),\n      \"portrait\")"
    )

    override fun toString(): String {
        // 32 is the length of "GeneratedJsonAdapter(Visibility)".
        return BillboardStringBuilder.build(
            32, "GeneratedJsonAdapter(Visibility)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }

    override fun fromJson(reader: JsonReader): Visibility {
        var portraitValue: Boolean? = null
        var landscapeValue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for either key throws at once. A repeated key overwrites the
            // earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> portraitValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "portrait", "portrait", reader
                )
                1 -> landscapeValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "landscape", "landscape", reader
                )
                -1 -> {
                    // For an unlisted name, selectName returns -1 without consuming it, so both
                    // the name and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws instead of defaulting to false. For example, {"portrait":true}
        // fails on landscape.
        return Visibility(
            portraitValue ?: throw Util.missingProperty("portrait", "portrait", reader),
            landscapeValue ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Visibility?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("portrait")
        booleanAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        booleanAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }
}
