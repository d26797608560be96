/*
 * Converts Callback.Impression to and from a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. The constructor gets three Moshi adapters once and reuses them.
 * fromJson collects each key into a nullable local and builds the object only when all five keys
 * were seen. toJson writes all five keys in a fixed order. Every field is required and non-null in
 * both directions.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {
    /**
     * selectName returns a key's index in this list, so this order fixes branch numbers 0 to 4 in
     * fromJson. Reordering one without the other would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
        "successReport", "failureReport")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "successReport")

    override fun toString(): String {
        // The capacity 41 is the exact result length: 21 characters of prefix, 19 of the type name
        // and 1 closing parenthesis.
        return StringBuilder(41).run {
            append("GeneratedJsonAdapter(").append("Callback.Impression").append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): Callback.Impression {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here at once, naming the field, instead of
                // at the end. A repeated key is read again, so the last value wins.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount", "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. The first absent field in this order
        // then raises a missing-property error, after the whole object has been consumed.
        return Callback.Impression(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount",reader),
            successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Impression?) {
        // The adapter itself rejects a null value. Callers that may pass null must use the
        // nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)

        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)

        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)

        writer.endObject()
    }
}
