/*
 * Converts ExtraParams to and from JSON with Moshi, reading two optional string-keyed maps. While
 * parsing, it records in a bitmask which keys appeared. When both appeared, it calls the ordinary
 * constructor. Otherwise it passes the mask to the Kotlin defaults constructor, so missing fields
 * take their declared defaults; that constructor is found by reflection once and then cached.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExtraParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("packageParams",
      "developerParams")

  private val packageParamsAdapter: JsonAdapter<Map<String, Boolean>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "packageParams")

  private val developerParamsAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "developerParams")

  /**
   * Volatile so that a constructor looked up on one thread is seen by other threads; a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<ExtraParams>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ExtraParams").append(')')
      }

  override fun fromJson(reader: JsonReader): ExtraParams {
    var packageParams: Map<String, Boolean>? = null
    var developerParams: Map<String, String>? = null
    // Starts with every bit set. Bit 0 is cleared when packageParams is seen and bit 1 when
    // developerParams is seen, even if the value is null, so an explicit null is passed on as null
    // instead of being defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            packageParams = packageParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            developerParams = developerParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This test passes only when both bits are cleared, meaning every argument was given. For
    // example, with only packageParams present the mask is 0xfffffffe, so this test fails and
    // developerParams falls to its default below.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ExtraParams(
          packageParams = packageParams as Map<String, Boolean>?,
          developerParams = developerParams as Map<String, String>?,
      )
    }
    val localConstructor: Constructor<ExtraParams> = this.cachedConstructor ?:
        ExtraParams::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor =
        it }
    return localConstructor.newInstance(
        packageParams,
        developerParams,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExtraParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packageParams")
    packageParamsAdapter.toJson(writer, value_.packageParams)
    writer.name("developerParams")
    developerParamsAdapter.toJson(writer, value_.developerParams)
    writer.endObject()
  }
}
