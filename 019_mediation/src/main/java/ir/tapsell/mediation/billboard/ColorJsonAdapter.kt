/*
 * A Moshi adapter that reads and writes Color.Jsonized as hex color strings through ColorHex. Its
 * factory serves it only for Color.Jsonized, wrapped in nullSafe, so JSON nulls become null
 * without reaching fromJson.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color
import java.lang.reflect.Type

internal class ColorJsonAdapter : JsonAdapter<Color.Jsonized>() {

    override fun fromJson(reader: JsonReader): Color.Jsonized? {
        // Tokens other than strings give null instead of a color.
        if (reader.peek() != JsonReader.Token.STRING) return null
        return try {
            Color.Jsonized(ColorHex.parse(reader.nextString()))
        } catch (e: Throwable) {
            // Bad prefixes, lengths or hex digits surface as JsonDataException, Moshi's error for
            // malformed data.
            throw JsonDataException(e)
        }
    }

    override fun toJson(writer: JsonWriter, value: Color.Jsonized?) {
        // nullSafe handles null first, so this check only guards direct use of the adapter.
        check(value != null)
        writer.value(ColorHex.format(value.value))
    }

    class Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            if (type != Color.Jsonized::class.java) return null
            return ColorJsonAdapter().nullSafe()
        }
    }
}
