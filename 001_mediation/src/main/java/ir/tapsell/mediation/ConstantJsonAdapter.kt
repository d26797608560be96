/*
 * Moshi adapter that ignores the JSON input and always returns the fixed value it was built with,
 * while writing any value as an empty object.
 */
package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class ConstantJsonAdapter(private val value: Any) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any {
        return value
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Always writes an empty object
        writer.beginObject()
        writer.endObject()
    }
}
