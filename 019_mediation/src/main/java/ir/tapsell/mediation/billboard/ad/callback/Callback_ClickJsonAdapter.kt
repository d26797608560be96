/*
 * Converts Callback.Click objects to and from a JSON object with five required fields: tag, url,
 * tryCount, successReport and failureReport. fromJson matches each name against a fixed options
 * table and hands the value to a per-type adapter taken from the supplied Moshi instance. It
 * builds the Click only after the object is closed. toJson writes the same five names back in a
 * fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Click>() {
    /**
     * The index of each name here is the case number matched in fromJson, so reordering or
     * inserting a name must be mirrored in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * One adapter serves both tag and url; the third argument only labels the field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    /**
     * Capacity 36 is the exact output length: 21 characters of prefix, 14 for Callback.Click and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Callback.Click").append(')')
    }

    override fun fromJson(reader: JsonReader): Callback.Click? {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice overwrites its earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once instead of being treated as an absent
                // field.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                    reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
                    "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: if, say, tryCount never appeared, construction stops with a
        // missing-property error and no default is used.
        return Callback.Click(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw Util.missingProperty("successReport",
                "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport",
                "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Click?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed and does not follow the order in which fromJson read the input.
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
