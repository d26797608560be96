/*
 * Converts the pause layout of a billboard page between JSON and PauseLayout through Moshi, using
 * one adapter per value type from the given Moshi instance. All four fields are required and none
 * has a default, so fromJson gathers them in any order, skips unknown names, and calls the
 * constructor directly once the JSON object ends. toJson writes the fields back in a fixed order
 * and rejects a null value.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@Suppress("RedundantVisibilityModifier",

    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "unused", "UseExpressionBody",
    "DEPRECATION")
public class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {
  /**
   * The order here gives the indices used in fromJson's branches: 0 appearTime, 1 dismissTime, 2
   * windowDimLevel, 3 elements.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * One adapter serves both appearTime and dismissTime, because both are lists of TriggerTime; the
   * "appearTime" name given to Moshi does not tie it to that field.
   */
  private val timeListAdapter: JsonAdapter<List<TriggerTime>?> =
      moshi.adapter<List<TriggerTime>?>(Types.newParameterizedType(List::class.java,
      TriggerTime::class.java), emptySet(), "appearTime")

  private val windowDimLevelAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.java, emptySet(), "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>?> =
      moshi.adapter<List<ElementModel>?>(Types.newParameterizedType(List::class.java,
      ElementModel::class.java), emptySet(), "elements")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null in any of the four fields throws unexpectedNull at once, because
          // no field of this type accepts null.
          appearTime = timeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
              "appearTime", reader)
        }
        1 -> {
          dismissTime = timeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dismissTime",
              "dismissTime", reader)
        }
        2 -> {
          windowDimLevel = windowDimLevelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
        }
        3 -> {
          elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
              "elements", reader)
        }
      }
    }
    reader.endObject()
    // Any field still null because its name never appeared throws missingProperty, so an object
    // lacking, say, windowDimLevel fails even when the other three are present; unlike the page
    // adapter, there is no mask or defaults path.
    return AdResponseModel.PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
            reader),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  /**
   * Rejects a null value with NullPointerException. Otherwise it writes all four fields in order,
   * reusing the shared list adapter for both time lists.
   */
  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel.PauseLayout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    timeListAdapter.toJson(writer, value.appearTime)
    writer.name("dismissTime")
    timeListAdapter.toJson(writer, value.dismissTime)
    writer.name("windowDimLevel")
    windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }
}
