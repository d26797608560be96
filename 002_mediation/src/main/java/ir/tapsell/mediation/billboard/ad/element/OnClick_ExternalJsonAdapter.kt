/*
 * Converts OnClick.External to and from a JSON object with a single required string key, "url".
 * fromJson keeps the url value, skips any other key and throws if url never appeared. toJson
 * writes only that key. The kind field is neither read nor written, because External sets it
 * itself.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.BillboardStringBuilder

internal class OnClick_ExternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.External>() {
    val options: JsonReader.Options = JsonReader.Options.of("url")

    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi, String::class.java, "url",
        "moshi.adapter(String::cl\u2026 emptySet(),\n      \"url\")"
    )

    override fun toString(): String {
        // 38 is the length of "GeneratedJsonAdapter(OnClick.External)".
        return BillboardStringBuilder.build(
            38, "GeneratedJsonAdapter(OnClick.External)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }

    override fun fromJson(reader: JsonReader): OnClick.External {
        var urlValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "url" set to JSON null throws. If url appears more than once, the last value
                // is kept.
                0 -> urlValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                -1 -> {
                    // selectName does not consume unknown names, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OnClick.External(urlValue ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OnClick.External?) {
        // Null input is rejected. Callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
