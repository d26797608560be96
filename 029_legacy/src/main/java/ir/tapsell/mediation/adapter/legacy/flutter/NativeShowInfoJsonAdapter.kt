/*
 * Reads and writes NativeShowInfo as a JSON object with requestId and content keys, handing each
 * value to an adapter obtained from the supplied Moshi. Reading matches key names against a fixed
 * option list, skips unknown keys, and throws if either field is null or absent. Writing always
 * emits both fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

internal class NativeShowInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NativeShowInfo>() {
    /**
     * The option indices follow this order, so 0 is requestId and 1 is content, exactly as the
     * when branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "content"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "requestId"
    )

    private val contentAdapter: JsonAdapter<LegacyNativeBannerContent> = moshi.adapter(
        LegacyNativeBannerContent::class.java,
        emptySet(), "content"
    )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NativeShowInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NativeShowInfo {
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while a key that is missing is caught
                // after the loop by missingProperty; if a key repeats, its last value wins.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId", "requestId", reader
                )
                1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content", "content", reader
                )

                else -> {
                    // Unknown keys, for example "extra" in
                    // {"requestId":"a","extra":1,"content":{}}, are skipped together with their
                    // values so that parsing can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NativeShowInfo(
            requestId = requestId ?: throw Util.missingProperty(
                "requestId", "requestId", reader
            ),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeShowInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
