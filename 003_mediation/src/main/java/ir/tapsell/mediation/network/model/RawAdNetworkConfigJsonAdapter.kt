/*
 * Converts between JSON objects and RawAdNetworkConfig using Moshi. fromJson reads name, appKey,
 * appId and timeout, skips unknown keys, and clears a mask bit for each defaulted field it sees.
 * If both defaulted fields appeared, the primary constructor is called. Otherwise a reflectively
 * found constructor, cached after first use, gets the mask so the class fills in its defaults.
 * toJson writes all four keys, including appId when it is null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * A separate nullable adapter lets appId accept an explicit JSON null, which name, appKey and
   * timeout reject.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "timeout")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkConfig>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')') }

  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    var name: String? = null
    var appKey: String? = null
    var appId: String? = null
    var timeout: Time? = null
    // Bit 2 (value 4) tracks appId and bit 3 (value 8) tracks timeout, and all bits start set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          // Errors give the property name key together with the JSON name appKey.
          appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
              reader)
        }
        2 -> {
          appId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is null, so an explicit null is passed as id
          // rather than taking the default, which is also null.
          mask = mask and 4.inv()
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
          mask = mask and 8.inv()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were present: call the primary constructor directly
    if (mask == 0xfffffff3.toInt()) {
      // This branch runs when mask is -1 with both 4 and 8 cleared, which is 0xfffffff3, so the
      // timeout cast sees a value that was read.
      return RawAdNetworkConfig(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          key = appKey ?: throw Util.missingProperty("key", "appKey", reader),
          id = appId,
          timeout = timeout as Time
      )
    } else {
      // Example: JSON with only name and appKey leaves mask at -1, so bits 2 and 3 stay set and
      // the nulls passed for appId and timeout are replaced by the defaults null and minutes(1).
      val localConstructor: Constructor<RawAdNetworkConfig> = this.constructorRef ?:
          RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          appKey ?: throw Util.missingProperty("key", "appKey", reader),
          appId,
          timeout,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RawAdNetworkConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("appKey")
    stringAdapter.toJson(writer, value.key)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.endObject()
  }
}
