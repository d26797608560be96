/*
 * Converts the page object of an ad response between JSON and AdResponseModel.PageModel with
 * Moshi, handing each of the six properties to its own adapter obtained from the Moshi instance.
 * fromJson reads the properties in any order into nullable locals and records in a bit mask which
 * defaultable ones appeared. It then calls either the primary constructor or a cached reflective
 * default-argument constructor. toJson writes every property in a fixed order, the nullable ones
 * included.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.lang.reflect.Constructor

class AdResponseModel_PageModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdResponseModel.PageModel>() {

  /**
   * The order of the names fixes the indexes that selectName returns, and the when branches in
   * fromJson match those indexes, so reordering names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Color.Jsonized> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "completeTime")

  private val pauseLayoutAdapter:
      JsonAdapter<AdResponseModel.PageModel.PauseLayout?> =
      moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(), "pauseLayout")

  /**
   * The constructor is looked up only when a payload omits a defaultable property, and then
   * reused. Volatile makes the stored value visible to other threads, and a race only repeats the
   * lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<AdResponseModel.PageModel>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Color.Jsonized? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null
    // All bits set means every parameter still takes its default, and a bit is cleared once its
    // property is read. Only bits 4 and 5 are ever cleared; they match completeTime and
    // pauseLayout by parameter position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra fields in the response
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required property fails here, while an absent property fails
        // later with missingProperty.
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> elements = elementsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("elements", "elements", reader)
        2 -> backgroundColor = backgroundColorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        3 -> {
          // dismissTime leaves the mask untouched, so when it is absent it is passed as null
          // rather than taking a constructor default.
          dismissTime = dismissTimeAdapter.fromJson(reader)
        }
        4 -> {
          completeTime = completeTimeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("completeTime", "completeTime", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          // An explicit null pauseLayout still clears its bit, so null is passed instead of the
          // declared default.
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both completeTime and pauseLayout were
    // present. The !! on completeTime cannot fail, because bit 4 is cleared only after a non-null
    // value is assigned.
    if (mask0 == 0xffffffcf.toInt()) {
      return AdResponseModel.PageModel(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        dismissTime = dismissTime,
        completeTime = completeTime!!,
        pauseLayout = pauseLayout
      )
    } else {
      // Otherwise the constructor that takes the six properties plus the mask and a marker is
      // used, and each set bit makes it substitute that parameter's default. For example, if
      // completeTime is present and pauseLayout is absent, the mask is 0xffffffef, so pauseLayout
      // gets its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdResponseModel.PageModel> = this.cachedConstructor ?:
          AdResponseModel.PageModel::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Color.Jsonized::class.java, TriggerTime::class.java,
              TriggerTime::class.java, AdResponseModel.PageModel.PauseLayout::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.cachedConstructor = it }
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          elements ?: throw Util.missingProperty("elements", "elements", reader),
          backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
              reader),
          dismissTime,
          completeTime,
          pauseLayout,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel?) {
    if (value == null) {
      // A null value is rejected rather than written; wrapping the adapter with nullSafe makes it
      // emit JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    // Nullable properties are written as well, and whether a null value appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value.pauseLayout)
    writer.endObject()
  }
}
