/*
 * Maps UrlCallbackReport to and from JSON, with the property adId stored under the key
 * "suggestionId". adId, tag and success are required and non-null, while message may be null or
 * absent. fromJson records in mask0 whether message was seen. If message was seen, it calls the
 * normal constructor. If not, it calls a defaults-aware constructor through reflection so that the
 * class's own default for message applies. That constructor is looked up once and cached in
 * constructorRef. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {
  /**
   * Index 0 is "suggestionId", which fills adId, so error messages pass both the property name and
   * this JSON name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "tag", "success",
      "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Because this adapter is nullable, an explicit "message": null is accepted and still counts as
   * the field being present.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * The cached constructor is shared across threads. A race only repeats the reflective lookup,
   * and both results are equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<UrlCallbackReport>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')') }

  override fun fromJson(reader: JsonReader): UrlCallbackReport = reader.run {
    var adId: String? = null
    var tag: String? = null
    var success: Boolean? = null
    var message: String? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId",
            reader)
        1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
            reader)
        2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
            reader)
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Bit 3 stands for message, the fourth constructor parameter; clearing it turns -1 into
          // -9 (the value of (1 shl 3).inv()).
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // message is the only parameter with a default, so mask0 is either -9 (message read) or -1
    // (message absent), and only the -1 case takes the reflective path.
    if (mask0 == (1 shl 3).inv()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return UrlCallbackReport(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          success = success ?: throw Util.missingProperty("success", "success", reader),
          message = message
      )
    } else {
      // Use the synthetic defaults constructor so that missing values get their defaults.
      val localConstructor: Constructor<UrlCallbackReport> = this@UrlCallbackReportJsonAdapter.constructorRef
          ?: UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this@UrlCallbackReportJsonAdapter.constructorRef = it }
      // mask0 still has bit 3 set here, which tells the constructor to ignore the null passed for
      // message and use its default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UrlCallbackReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    // The nullable adapter accepts a null message, so this is the only field that can be written
    // as JSON null.
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
