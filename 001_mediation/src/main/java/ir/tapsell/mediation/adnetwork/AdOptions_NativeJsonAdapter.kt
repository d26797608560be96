/*
 * Reads and writes AdOptions.Native as a JSON object whose only known key is autoPlay. fromJson
 * records in a bit mask whether autoPlay appeared. It then either calls the constructor with the
 * value it read or, when the key was absent, reflectively calls the defaults constructor so the
 * class's own default applies. toJson always writes autoPlay.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdOptions_NativeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdOptions.Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

  private val autoPlayAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "autoPlay")

  @Volatile
  private var constructorRef: Constructor<AdOptions.Native>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdOptions.Native").append(')') }

  public override fun fromJson(reader: JsonReader): AdOptions.Native {
    var autoPlay: Boolean = false
    // Bit 0 set means autoPlay was not read; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          autoPlay = autoPlayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("autoPlay", "autoPlay", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"autoPlay":true} clears bit 0, so mask0 is -2 and the direct path runs; {} leaves
    // mask0 at -1, and the reflective path applies the default false.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdOptions.Native(
          autoPlay = autoPlay
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdOptions.Native> = this.constructorRef ?:
          AdOptions.Native::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the parsed value, the mask marking which parameters take their defaults,
      // and null for the marker parameter.
      return localConstructor.newInstance(
          autoPlay,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdOptions.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoPlay")
    autoPlayAdapter.toJson(writer, value_.autoPlay)
    writer.endObject()
  }
}
