/*
 * A Moshi adapter that ignores the incoming JSON and returns the value it was built with.
 * Serialising writes an empty object whatever the value.
 */
package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ConstantJsonAdapter(val t: Any) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any {
        return t
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        writer.beginObject()
        writer.endObject()
    }
}
