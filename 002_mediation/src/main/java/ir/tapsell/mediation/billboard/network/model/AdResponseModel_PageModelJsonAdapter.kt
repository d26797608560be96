/*
 * Converts a billboard page between JSON and PageModel through Moshi, handing each of the six
 * fields to a per-type adapter built once from the given Moshi instance. Reading gathers fields in
 * any order into locals, skips unknown names, and checks required fields only after the object
 * closes. When either defaulted field (completeTime or pauseLayout) is absent, the object is built
 * through Kotlin's synthetic defaults constructor, found by reflection and cached, so the model's
 * own defaults fill the gaps. Writing emits all six fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel.PauseLayout
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "unused", "UseExpressionBody",
    "DEPRECATION")
public class AdResponseModel_PageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageModel>() {
  /**
   * selectName returns a matched name's position in this list, so this order must match the branch
   * numbers in fromJson, from 0 for tag to 5 for pauseLayout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>?> =
      moshi.adapter<List<ElementModel>?>(Types.newParameterizedType(List::class.java,
      ElementModel::class.java), emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Jsonized?> =
      moshi.adapter<Jsonized?>(ir.tapsell.mediation.billboard.ad.Color.Jsonized::class.java,
      emptySet(), "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter<TriggerTime?>(
      TriggerTime::class.java, emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter<TriggerTime?>(TriggerTime::class.java, emptySet(), "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<PauseLayout?> =
      moshi.adapter<PauseLayout?>(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(),
      "pauseLayout")

  @Volatile
  private var constructorRef: Constructor<PageModel>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel").append(')') }

  override fun fromJson(reader: JsonReader): PageModel {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Jsonized? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: PauseLayout? = null
    // A set bit i means constructor parameter i takes its default. Starting at -1 sets every bit,
    // and only bit 4 (completeTime) and bit 5 (pauseLayout) are ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for tag fails here with unexpectedNull, while a tag that never
          // appears fails later with missingProperty, after the object is closed.
          tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
              "elements", reader)
        }
        2 -> {
          backgroundColor =
              backgroundColorAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        }
        3 -> {
          // dismissTime accepts null and clears no mask bit, so when it is absent, null is simply
          // passed to the constructor.
          dismissTime = dismissTimeAdapter.fromJson(reader)
        }
        4 -> {
          completeTime = completeTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("completeTime", "completeTime", reader)
          // This bit is cleared only after a non-null value is assigned, so a cleared bit 4
          // guarantees that completeTime is set.
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          // pauseLayout may be null here but still clears bit 5, so an explicit JSON null is kept
          // rather than replaced by the default.
          mask = mask and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, which means both defaulted fields were read, so
    // the plain constructor is enough and completeTime!! holds by the bit-4 rule. Example: with
    // completeTime present but pauseLayout missing, mask is 0xffffffef, this test fails, and the
    // reflective path runs.
    if (mask == 0xffffffcf.toInt()) {
      // Both parameters with defaults (in positions 4 and 5) were set
      @Suppress("UNCHECKED_CAST")
      return PageModel(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        dismissTime = dismissTime,
        completeTime = completeTime!!,
        pauseLayout = pauseLayout
      )
    }

    // The lookup matches the synthetic constructor's signature: the six field types, then an int
    // mask, then the default-constructor marker type.
    @Suppress("LocalVariableName")
    val localConstructor: Constructor<PageModel>? = this.constructorRef ?:
        PageModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        ir.tapsell.mediation.billboard.ad.Color.Jsonized::class.java,
        TriggerTime::class.java,
        TriggerTime::class.java,
        AdResponseModel.PageModel.PauseLayout::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the constructor so later calls skip the reflective search.
            this.constructorRef = it
        }
    // The arguments are the six values, then the mask, then null for the marker. Each parameter
    // whose bit is still set gets its default, so the null completeTime passed when that field was
    // absent is replaced.
    return localConstructor!!.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
        dismissTime,
        completeTime,  
        pauseLayout,
        mask,
        null
    )
  }

  /**
   * A null value throws instead of writing JSON null. Otherwise a name and value are written for
   * every field, in declaration order.
   */
  override fun toJson(writer: JsonWriter, value: PageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value.pauseLayout)
    writer.endObject()
  }
}
