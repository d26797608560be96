/*
 * Converts button element models between JSON and ElementModel.Button objects using Moshi. Each of
 * the nineteen JSON keys is handed to a per-type adapter obtained from the Moshi instance when
 * this adapter is built. fromJson gathers values into locals and records in a bitmask which
 * defaulted properties appeared. It then calls the Kotlin constructor directly, or a
 * defaults-aware constructor found by reflection and cached in constructorRef. toJson writes every
 * property back under the same keys in the same order. The key order in options, the mask bits and
 * the constructor parameter order all have to stay aligned.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.internal.EllipsizeMode
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once here, one per distinct property type, so decoding and encoding
 * do not query Moshi again.
 */
public class ElementModel_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Button>() {
  /**
   * selectName returns a key's index in this list, and fromJson uses that index as its when branch
   * and also as the mask bit, which equals the property's constructor parameter position.
   * Inserting or reordering a key must shift all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "text",
      "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines", "txtEllipsize",
      "removeFontPadding", "shape")

  /**
   * Shared by tag, text and txtFontName; at each of those reads a null result becomes an
   * unexpectedNull error.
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
   * Differs from appearTimeAdapter only in nullability, so a JSON null for hideTime decodes to
   * null instead of raising an error.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * One adapter serves both bgColor and txtColor, and its nullable type lets either of them take a
   * JSON null.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "backgroundColor")

  private val textAlignmentAdapter: JsonAdapter<Alignment> = moshi.adapter(Alignment::class.java,
      emptySet(), "textAlignment")

  private val textSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "textSize")

  /**
   * javaObjectType requests the boxed Integer so that txtMaxLines can hold null;
   * removeFontPaddingAdapter does the same with Boolean.
   */
  private val textMaxLinesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "textMaxLines")

  private val textEllipsizeAdapter: JsonAdapter<EllipsizeMode?> =
      moshi.adapter(EllipsizeMode::class.java, emptySet(), "textEllipsize")

  private val removeFontPaddingAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeFontPadding")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  // Cached synthetic constructor taking the defaults mask, used when some defaulted values are absent
  @Volatile
  private var constructorRef: Constructor<ElementModel.Button>? = null

  /**
   * The capacity 41 is exactly the length of the result: 21 characters of prefix, 19 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')') }

  /**
   * Works in three stages: read every entry into nullable locals, check the required values, then
   * build the object through one of two constructor paths chosen by mask0.
   */
  public override fun fromJson(reader: JsonReader): ElementModel.Button {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var text: String? = null
    var bgColor: Color.Jsonized? = null
    var txtColor: Color.Jsonized? = null
    var txtFontName: String? = null
    var txtAlignment: Alignment? = null
    var txtSize: DimensionSize? = null
    var txtMaxLines: Int? = null
    var txtEllipsize: EllipsizeMode? = null
    var removeFontPadding: Boolean? = null
    var shape: Shape? = null
    // Each read parameter that has a default value clears its bit
    var mask0 = -1
    reader.beginObject()
    // Duplicate keys are accepted: a later value overwrites the earlier local, and a bit that is
    // already cleared stays cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed, both name and value, so the reader moves on to the next
          // entry without raising an error.
          reader.skipName()
          reader.skipValue()
        }
        // tag has no default, so no mask bit is cleared. An explicit null is rejected here, and a
        // missing tag is caught later by missingProperty.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          // Bit 1 matches size's position as the second constructor parameter.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
            "appearTime", reader)
        // hideTime is nullable and has no default, so it needs neither a null check nor a mask
        // update; when the key is absent it stays null.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          // A JSON null still clears bit 10, so an explicit null reaches the constructor in place
          // of the property's default value.
          bgColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          txtColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          txtFontName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textFontName",
              "txtFontName", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          txtAlignment = textAlignmentAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("textAlignment", "txtAlignment", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          txtSize = textSizeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          txtMaxLines = textMaxLinesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          txtEllipsize = textEllipsizeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        else -> Unit
      }
    }
    // endObject needs every entry consumed, which the skip branch ensures for unknown keys.
    reader.endObject()
    // The cleared bits are 1, 2 and 8 through 18, which sum to 6 + 524032 = 524038, and -1 minus
    // that gives -524039. The casts such as size as Size hold because a cleared bit means a
    // non-null value was read. If, for example, shape is missing, bit 18 stays set, mask0 becomes
    // -261895, and the reflective path below is taken.
    if (mask0 == -524039) {
      // All parameters with default values were read, so the constructor is called directly
      return ElementModel.Button(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size as Size,
          position = position as Position,
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          text = text as String,
          bgColor = bgColor,
          txtColor = txtColor,
          txtFontName = txtFontName as String,
          txtAlignment = txtAlignment as Alignment,
          txtSize = txtSize,
          txtMaxLines = txtMaxLines,
          txtEllipsize = txtEllipsize,
          removeFontPadding = removeFontPadding,
          shape = shape
      )
    }
    // The Kotlin-generated constructor takes the nineteen properties, then an int mask, then a
    // DefaultConstructorMarker. The parameter classes must match it exactly, so mandatory uses the
    // primitive boolean while txtMaxLines and removeFontPadding use boxed types. The lookup result
    // is stored so that later calls skip reflection.
    val localConstructor: Constructor<ElementModel.Button> = this.constructorRef ?:
        ElementModel.Button::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
        Position::class.java, Visibility::class.java, TriggerTime::class.java,
        TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
        List::class.java, String::class.java, Color.Jsonized::class.java,
        Color.Jsonized::class.java, String::class.java, Alignment::class.java,
        DimensionSize::class.java, Int::class.javaObjectType, EllipsizeMode::class.java,
        Boolean::class.javaObjectType, Shape::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A set bit in mask0 makes the constructor use that parameter's default, so unread defaulted
    // properties receive their defaults even though null is passed for them. Required properties
    // are still checked here. An empty JSON object reaches this call and fails with
    // missingProperty for tag.
    return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        size,
        position,
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations,
        text,
        bgColor,
        txtColor,
        txtFontName,
        txtAlignment,
        txtSize,
        txtMaxLines,
        txtEllipsize,
        removeFontPadding,
        shape,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
    // A null value is rejected here rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, including nullable ones that currently hold null; whether those
    // nulls appear in the output is left to the writer's null handling.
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
    // Writes the mandatory value, then the name of the following "onClick" entry
    JsonBooleanWriter.write(value.mandatory, mandatoryAdapter, writer, "onClick")
    // No writer.name call comes before this value because the onClick name has already been
    // emitted, and two names in a row are not a valid JSON sequence.
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    // bgColor and txtColor share colorAdapter on output, as they do on input.
    colorAdapter.toJson(writer, value.bgColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value.txtColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.txtFontName)
    writer.name("txtAlignment")
    textAlignmentAdapter.toJson(writer, value.txtAlignment)
    writer.name("txtSize")
    textSizeAdapter.toJson(writer, value.txtSize)
    writer.name("txtMaxLines")
    textMaxLinesAdapter.toJson(writer, value.txtMaxLines)
    writer.name("txtEllipsize")
    textEllipsizeAdapter.toJson(writer, value.txtEllipsize)
    writer.name("removeFontPadding")
    removeFontPaddingAdapter.toJson(writer, value.removeFontPadding)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }
}
