/*
 * Converts JSON objects to and from ElementModel.DeviceBackButton with Moshi, passing each field
 * to an adapter for its type. fromJson reads the keys in any order into local variables and keeps
 * a bit mask of which defaulted constructor parameters were actually read. When all six were read
 * it calls the Kotlin constructor directly. Otherwise it calls the synthetic defaults constructor
 * by reflection, which it looks up once and then caches. toJson always writes all twelve keys in a
 * fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

public class ElementModel_DeviceBackButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.DeviceBackButton>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "text", "bgColor", "txtColor",
      "txtFontName")

  /**
   * The same String adapter serves tag, text and txtFontName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * This is declared nullable so that an explicit JSON null for hideTime is accepted rather than
   * rejected.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * The same adapter reads and writes both bgColor and txtColor, and a JSON null is accepted for
   * either.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  /**
   * This caches the reflective constructor after the first call that needs it, so
   * getDeclaredConstructor is not run on every parse.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.DeviceBackButton>? = null

  override fun toString(): String = StringBuilder(51).apply {
      append("GeneratedJsonAdapter").append('(').append("ElementModel.DeviceBackButton").append(')')
      }.toString()

  override fun fromJson(reader: JsonReader): ElementModel.DeviceBackButton {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var text: String? = null
    var backgroundColor: Color.Jsonized? = null
    var textColor: Color.Jsonized? = null
    var textFontName: String? = null
    // All bits start set, meaning every defaulted parameter uses its default. Bit i matches
    // constructor parameter i (tag is 0 and txtFontName is 11), and reading a defaulted field
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not listed in options return -1, and both the name and its value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here at once. A tag that is absent is only detected after the loop,
          // through missingProperty.
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          // Clearing bit 1 (0x2) marks size as supplied. The other defaulted fields clear bits 2,
          // 8, 9, 10 and 11 in the same way.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
              "appearTime", reader)
        }
        5 -> {
          // hideTime has no default bit. If it is absent it stays null and is passed as null.
          hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
              "onClick", reader)
        }
        8 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // An explicit null still clears bit 9, so the constructor gets null rather than its
          // default colour.
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          textColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          textFontName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textFontName",
              "txtFontName", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff0f9 is -1 with bits 1, 2, 8, 9, 10 and 11 cleared (~0xF06). Equality means every
    // defaulted field was present. For example, if only text is missing, bit 8 stays set and mask0
    // is 0xfffff1f9, so parsing falls through to the reflective path.
    if (mask0 == 0xfffff0f9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.DeviceBackButton(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size!!,
          position = position!!,
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          text = text!!,
          backgroundColor = backgroundColor,
          textColor = textColor,
          textFontName = textFontName!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ElementModel.DeviceBackButton> = this.constructorRef ?:
        ElementModel.DeviceBackButton::class.java.getDeclaredConstructor(String::class.java,
        Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
        TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
        String::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The field is volatile, so other threads see the cached constructor. If two threads race,
        // the worst outcome is that the lookup runs twice.
        this.constructorRef = it }
    // For any set bit in mask0, the synthetic constructor ignores the passed value (null here) and
    // uses the declared default. The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
    return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        size,
        position,
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        text,
        backgroundColor,
        textColor,
        textFontName,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ElementModel.DeviceBackButton?) {
    // A null value is rejected here, so callers must wrap this adapter in nullSafe() to write a
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written under their JSON names (bgColor, txtColor, txtFontName), which differ from
    // the property names. This matches what fromJson reads back.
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
    // hideTime, bgColor and txtColor are always written, even when null. Their nullable adapters
    // are responsible for handling the null value.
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
