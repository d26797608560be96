/*
 * Reads and writes SessionActivity as a JSON object with Moshi. Each field goes to a nested
 * String, Time or Long adapter, all taken from the Moshi instance at construction. fromJson
 * collects the four fields, in any key order, into nullable locals and builds the object only once
 * the whole JSON object has been read. toJson writes the fields in a fixed order.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

internal class SessionActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionActivity>() {

    /**
     * selectName returns a key's index in this list, so the order must match the branches in
     * fromJson: name is 0, startTime 1, originalStartTime 2 and duration 3.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "startTime", "originalStartTime", "duration")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * This one Time adapter serves both startTime and originalStartTime.
     */
    private val timeAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "startTime")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Time? = null
        var originalStartTime: Time? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with a JSON null throws at once through unexpectedNull. A key
            // that never appears throws missingProperty only when the object is built. If a key
            // repeats, its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> startTime = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> originalStartTime = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "originalStartTime",
                        "originalStartTime",
                        reader
                )
                3 -> duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> { // Unknown name, skip it.
                    // skipName drops the key, then skipValue drops its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject comes after the loop so the reader sits past this object before the result is
        // built.
        reader.endObject()
        return SessionActivity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            originalStartTime = originalStartTime ?: throw Util.missingProperty(
                    "originalStartTime",
                    "originalStartTime",
                    reader
            ),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value_.startTime)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value_.originalStartTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of the result, GeneratedJsonAdapter(SessionActivity).
     */
    override fun toString(): String = StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("SessionActivity").append(')')
            .toString()
}
