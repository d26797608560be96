/*
 * Converts the pause layout object inside a page between JSON and
 * AdResponseModel.PageModel.PauseLayout with Moshi. fromJson reads the four properties in any
 * order into nullable locals and skips unknown names. It builds the result with the plain
 * constructor, since every property here is required and non-null, so no mask or default-argument
 * path is needed. toJson writes the four properties back in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) : JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {

  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * This one adapter serves both appearTime and dismissTime, because both have the type
   * List<TriggerTime>.
   */
  private val triggerTimesAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
      emptySet(), "appearTime")

  private val windowDimLevelAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout").append(')')
      }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    // The value is boxed as Float? so that a missing windowDimLevel can be told apart from any
    // real number, 0 included.
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If a name appears more than once, the later value overwrites the earlier one, so the
        // last occurrence wins.
        0 -> appearTime = triggerTimesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
        1 -> dismissTime = triggerTimesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
        2 -> windowDimLevel = windowDimLevelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
        3 -> elements = elementsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("elements", "elements", reader)
      }
    }
    reader.endObject()
    // If any of the four names never appeared, construction stops with missingProperty, naming the
    // first absent property in argument order. Explicit nulls have already failed inside the loop.
    return AdResponseModel.PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
            reader),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel.PauseLayout?) {
    // A null value is rejected; callers that need JSON null must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    triggerTimesAdapter.toJson(writer, value.appearTime)
    writer.name("dismissTime")
    triggerTimesAdapter.toJson(writer, value.dismissTime)
    writer.name("windowDimLevel")
    windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }
}
