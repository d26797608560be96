package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * Maps Callback.Custom to a JSON object with six required fields: the five shared by the other
 * callback kinds plus triggerTime. Each field is read into its own nullable local, after which the
 * constructor call checks that all six were present. triggerTime is parsed and written by whatever
 * adapter the Moshi instance returns for TriggerTime, so its JSON shape is defined there. Writing
 * emits all six names in a fixed order, ending with triggerTime.
 */
class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
    /**
     * The sixth entry, triggerTime, is index 5 in fromJson; keep this order in step with those
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport", "triggerTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "successReport")

    /**
     * Asked for once at construction, so every later read or write of triggerTime goes through
     * this same adapter instance.
     */
    private val triggerTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "triggerTime")

    /**
     * Capacity 37 equals the output length: 21 prefix characters, 15 for Callback.Custom and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Callback.Custom").append(')')
    }

    override fun fromJson(reader: JsonReader): Callback.Custom? {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        var triggerTime: TriggerTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Fields may arrive in any order, and a repeated name keeps only its last value.
            when (reader.selectName(options)) {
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
                // A triggerTime given as JSON null is rejected here, although the nested
                // TriggerTime adapter itself may accept it.
                5 -> triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("triggerTime", "triggerTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized names and their values are discarded, so extra keys never cause
                    // a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Even when the other five fields are present, an object without triggerTime fails with a
        // missing-property error.
        return Callback.Custom(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw Util.missingProperty("successReport",
                "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport",
                "failureReport", reader),
            triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Custom?) {
        // Passing null here throws, so optional values must go through a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // triggerTime is written last, after the five common fields, through its dedicated
        // adapter.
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
        writer.name("triggerTime")
        triggerTimeAdapter.toJson(writer, value.triggerTime)
        writer.endObject()
    }
}
