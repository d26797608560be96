/*
 * Converts DeviceBackButton element models to and from JSON objects using Moshi. Field adapters
 * are built once from the Moshi instance when the adapter is constructed. fromJson reads each
 * known key into a local nullable and records in a bit mask which parameters with defaults were
 * seen. It then either calls the primary constructor directly or calls a cached reflective
 * defaults constructor. toJson writes all twelve keys back under their JSON names, so short keys
 * such as bgColor and txtFontName map to longer property names.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.DeviceBackButton
import java.lang.reflect.Constructor

class ElementModel_DeviceBackButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceBackButton>() {
  /**
   * The order of names fixes the indexes that selectName returns, so index n here must match
   * branch n in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "text", "bgColor", "txtColor",
      "txtFontName")

  /**
   * Shared by tag, text and txtFontName; the "tag" argument only labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter(Visibility::class.java, emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

  /**
   * Typed nullable because hideTime is the only time field whose null value is accepted when
   * reading.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * One adapter serves both bgColor and txtColor, and its results are never null-checked, so null
   * colors pass through.
   */
  private val colorAdapter: JsonAdapter<Jsonized?> =
      moshi.adapter(Jsonized::class.java, emptySet(), "backgroundColor")

  @Volatile
  private var constructorRef: Constructor<DeviceBackButton>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ElementModel.DeviceBackButton").append(')') }

  override fun fromJson(reader: JsonReader): DeviceBackButton {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var text: String? = null
    var backgroundColor: Jsonized? = null
    var textColor: Jsonized? = null
    var textFontName: String? = null
    // Starts with every bit set. Bit i stands for constructor parameter i, and a set bit makes the
    // defaults constructor use that parameter's default. Only bits 1, 2, 8, 9, 10 and 11 are ever
    // cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value drops an unrecognized pair whole, so extra keys
          // never make parsing fail.
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value. tag has no default, so reading it never
        // touches the mask.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
          // Clears bit 1, the size parameter, so the parsed value is used instead of the default.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
              "position", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull("visibility",
              "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull("appearTime",
            "appearTime", reader)
        // An explicit null is accepted here, so a null hideTime and a missing one end up the same.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          text = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("text", "text", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          // An explicit "bgColor": null still clears bit 9, so the object gets null rather than
          // its default color.
          backgroundColor = colorAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          textColor = colorAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          textFontName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("textFontName",
              "txtFontName", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff0f9 is -1 with bits 1, 2, 8, 9, 10 and 11 (0xF06) cleared, meaning every defaulted
    // key was present. The casts below then hold, because size, position, text and txtFontName
    // were each assigned and null-checked on read.
    if (mask == 0xfffff0f9.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return DeviceBackButton(
          tag = tag ?: throw missingProperty("tag", "tag", reader),
          size = size as Size,
          position = position as Position,
          visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
          text = text as String,
          backgroundColor = backgroundColor,
          textColor = textColor,
          textFontName = textFontName as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor. It is lazily looked up because it
      // is generally not needed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceBackButton> = this.constructorRef ?:
          DeviceBackButton::class.java.getDeclaredConstructor(String::class.java,
              Size::class.java, Position::class.java, Visibility::class.java,
              TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
              OnClick::class.java, String::class.java, Jsonized::class.java, Jsonized::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stored only after a successful lookup, so later decodes skip the reflection
              // search.
              this.constructorRef = it
          }
      // The last two arguments are the mask and a null marker slot. Required fields still throw
      // missingProperty when absent, whichever path runs. For example, JSON with only tag,
      // visibility, appearTime, mandatory and onClick leaves the mask at -1, so all six defaulted
      // parameters take their defaults.
      return localConstructor.newInstance(
      tag ?: throw missingProperty("tag", "tag", reader),
      size,
      position,
      visibility ?: throw missingProperty("visibility", "visibility", reader),
      appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
      hideTime,
      mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
      onClick ?: throw missingProperty("onClick", "onClick", reader),
      text,
      backgroundColor,
      textColor,
      textFontName,
      mask,
      null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DeviceBackButton?): Unit {

    // A null value is rejected here rather than written; callers that need null output wrap this
    // adapter with nullSafe.
    @Suppress("NAME_SHADOWING") val value = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Keys are written in the same order as options, and all twelve are always emitted. Nullable
    // hideTime and color values go to their adapters as they are.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTime)
    writer.name("mandatory")
    mandatoryAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value.textColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.textFontName)
    writer.endObject()
  }
}
