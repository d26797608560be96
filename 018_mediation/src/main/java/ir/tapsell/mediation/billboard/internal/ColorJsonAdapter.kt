/*
 * Maps Color.Jsonized to and from a hex string, using parseColor to read and jsonize to write.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import ir.tapsell.mediation.billboard.ad.Color

internal class ColorJsonAdapter : JsonAdapter<Color.Jsonized>() {
    override fun fromJson(reader: JsonReader): Color.Jsonized? {
        return when (reader.peek()) {
            // A bad string such as "#12345" fails the length check in parseColor, and that failure
            // is rethrown as JsonDataException.
            JsonReader.Token.STRING -> runCatching { Color.Jsonized(reader.nextString().parseColor()) }.onFailure {
                throw JsonDataException(it)
            }.getOrThrow()
            JsonReader.Token.NULL -> reader.nextNull<Color.Jsonized>()
            else -> null
        }
    }

    override fun toJson(writer: JsonWriter, value: Color.Jsonized?) {
        // A null value can't be written, and check throws IllegalStateException for it.
        check(value != null)

        val jsonized = value.value.jsonize()
        writer.value(jsonized)
    }
}
