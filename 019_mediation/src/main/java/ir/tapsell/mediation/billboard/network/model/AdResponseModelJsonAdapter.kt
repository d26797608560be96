/*
 * Reads and writes AdResponseModel, mapping its id property to the JSON key "suggestionId" next to
 * "pages", "rewardPages" and "callbacks". id, pages and rewardPages are required and non-null,
 * while callbacks may be null or missing. fromJson records in a bit mask whether "callbacks" was
 * seen. If it was, fromJson calls the primary constructor; if not, it calls the Kotlin defaults
 * constructor through reflection so that callbacks takes its declared default. That constructor is
 * looked up once and then cached.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

class AdResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("suggestionId", "pages", "rewardPages", "callbacks")

  /**
   * Named after the property id, but it reads and writes the "suggestionId" key.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val pagesAdapter: JsonAdapter<List<PageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PageModel::class.java), emptySet(),
      "pages")

  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "rewardPages")

  private val callbacksAdapter: JsonAdapter<List<Callback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Callback::class.java), emptySet(),
      "callbacks")

  /**
   * Cached reflective handle to the defaults constructor; it is volatile so a value set on one
   * thread is seen by others. Several first calls running at once may each look it up and store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdResponseModel>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel {
    var id: String? = null
    var pages: List<PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null
    // Every one of the 32 bits is set; under the Kotlin defaults-constructor convention, a set bit
    // i means parameter i takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestionId",
            reader)
        // An empty list [] is accepted; only JSON null or a missing key fails.
        1 -> pages = pagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
            reader)
        2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rewardPages", "rewardPages", reader)
        3 -> {
          // Unlike the other three keys, JSON null is accepted here and stored as null.
          callbacks = callbacksAdapter.fromJson(reader)
          // Clears bit 3, which belongs to callbacks, the fourth constructor parameter: -1 with
          // the 0x8 bit cleared gives 0xfffffff7, which is -9.
          mask0 = mask0 and (0x00000008).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds exactly when "callbacks" was present, even with a null value, so every argument
    // is known and no default is needed.
    if (mask0 == 0xfffffff7.toInt()) {
      return AdResponseModel(
          id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages",
              reader),
          callbacks = callbacks
      )
    } else {
      // The parameter types are the four properties, then the Int mask, then Moshi's marker type
      // for the synthetic constructor's last parameter.
      val localConstructor: Constructor<AdResponseModel> = this.constructorRef ?:
          AdResponseModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required values are still checked before the call, and the trailing null fills the
      // marker slot; because mask0 is still -1, callbacks takes its default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdResponseModel?) {
    // Writing a null requires wrapping this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    idAdapter.toJson(writer, value_.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value_.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value_.rewardPages)
    // The key is written even when callbacks is null; the value then comes from how the list
    // adapter handles null.
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value_.callbacks)
    writer.endObject()
  }
}
