/*
 * Converts Exact trigger times to and from JSON objects with the keys delay and id. fromJson reads
 * the known keys and skips the rest. It chooses between the plain constructor and a cached
 * reflective one depending on whether delay was present, then assigns id to the built object.
 * toJson writes both keys in that order.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact
import java.lang.reflect.Constructor

class TriggerTime_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<Exact>? = null

  override fun fromJson(reader: JsonReader): Exact {
    var delay: Time? = null
    var id: String? = null
    // Bit 0 stands for delay; a value of -1 means delay was not read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
                reader)
            // -1 and 0xfffffffe gives -2, the value the later check matches.
            mask = mask and 0xfffffffe.toInt()
        }
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Exact
    // Example: {"delay":...} leaves mask at -2 and takes the plain constructor; {} or {"id":"x"}
    // keeps -1 and takes the reflective one, passing a null delay so its default applies.
    result = if (mask == 0xfffffffe.toInt()) {

      Exact(
          delay = delay as Time)
    } else {
      // Looked up once and stored in the volatile field; two threads calling on first use may each
      // perform the lookup.
      val localConstructor: Constructor<Exact> = this.constructorRef ?:
          Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          delay,
          mask,
          null)
    }
    // The constructor's id is kept when the JSON omits id.
    result.id = id ?: result.id
    return result
  }

  /**
   * A null value throws here, so callers that need null output must wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Exact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value_.delay)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(TriggerTime.Exact)") }
}
