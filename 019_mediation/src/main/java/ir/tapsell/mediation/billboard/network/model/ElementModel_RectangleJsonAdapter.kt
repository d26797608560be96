/*
 * Converts the rectangle element model between JSON and `ElementModel.Rectangle` using the Moshi
 * streaming reader and writer. Each property gets its own delegate adapter, built once from the
 * supplied `Moshi`. `fromJson` reads keys in any order into local variables and records in a bit
 * mask which defaulted parameters appeared. It then calls the primary constructor directly, or a
 * cached reflective defaults constructor when a default is needed. `toJson` writes every property
 * in one fixed order.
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
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the lazily cached constructor, so one instance can be reused
 * across reads and writes.
 */
public class ElementModel_RectangleJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Rectangle>() {
  /**
   * The capacity of 44 is exactly the length of "GeneratedJsonAdapter(ElementModel.Rectangle)", so
   * the builder never grows.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ElementModel.Rectangle").append(')')
  }

  /**
   * `selectName` returns a key's position in this list, and the `when` branches 0 to 10 in
   * `fromJson` depend on that order. Reordering these names means renumbering those branches.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "backgroundColor", "shape")

  @JvmField
  public val tagAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "tag", "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")")

  @JvmField
  public val sizeAdapter: JsonAdapter<Size> = MoshiAdapters.adapter(moshi,
      Size::class.java, "size", "moshi.adapter(Size::clas\u2026java, emptySet(), \"size\")")

  @JvmField
  public val positionAdapter: JsonAdapter<Position> = MoshiAdapters.adapter(moshi,
      Position::class.java, "position", "moshi.adapter(Position::\u2026  emptySet(), \"position\")")

  @JvmField
  public val visibilityAdapter: JsonAdapter<Visibility> =
      MoshiAdapters.adapter(moshi, Visibility::class.java, "visibility",
      "moshi.adapter(Visibility\u2026emptySet(), \"visibility\")")

  @JvmField
  public val appearTimeAdapter: JsonAdapter<TriggerTime> =
      MoshiAdapters.adapter(moshi, TriggerTime::class.java, "appearTime",
      "moshi.adapter(TriggerTim\u2026emptySet(), \"appearTime\")")

  @JvmField
  public val hideTimeAdapter: JsonAdapter<TriggerTime> =
      MoshiAdapters.adapter(moshi, TriggerTime::class.java, "hideTime",
      "moshi.adapter(TriggerTim\u2026, emptySet(), \"hideTime\")")

  @JvmField
  public val mandatoryAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi,
      Boolean::class.java, "mandatory", "moshi.adapter(Boolean::c\u2026Set(),\n      \"mandatory\")")

  @JvmField
  public val onClickAdapter: JsonAdapter<OnClick> = MoshiAdapters.adapter(moshi,
      OnClick::class.java, "onClick", "moshi.adapter(OnClick::c\u2026tySet(),\n      \"onClick\")")

  /**
   * Uses `Types.newParameterizedType` so the delegate keeps the `Animation` element type, which
   * `List::class.java` alone would lose to erasure.
   */
  @JvmField
  public val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  @JvmField
  public val backgroundColorAdapter: JsonAdapter<Color.Jsonized> =
      MoshiAdapters.adapter(moshi, Color.Jsonized::class.java, "backgroundColor",
      "moshi.adapter(Color.Json\u2026Set(), \"backgroundColor\")")

  @JvmField
  public val shapeAdapter: JsonAdapter<Shape> = MoshiAdapters.adapter(moshi,
      Shape::class.java, "shape", "moshi.adapter(Shape::cla\u2026     emptySet(), \"shape\")")

  /**
   * Caches the synthetic defaults constructor after the first reflective lookup. If two threads
   * miss at once, each looks it up and the last write wins; both find the same constructor.
   */
  @Volatile
  @JvmField
  public var constructorRef: Constructor<ElementModel.Rectangle>? = null

  /**
   * Throws when a required key is missing or a non-null property is given an explicit JSON null.
   * The exception names the property and the reader's current path.
   */
  public override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var backgroundColor: Color.Jsonized? = null
    var shape: Shape? = null
    // Starts as all ones, with bit 8 standing for `appearAnimations` and bit 10 for `shape`. A bit
    // is cleared once its key has been read, and a set bit later asks for the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that repeats simply overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
        // A JSON null for a required property fails here at once rather than surviving until
        // construction.
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
            "appearTime", reader)
        // `hideTime` accepts null and has no mask bit, so whatever was read, including null, is
        // passed on unchanged.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Reached only after a non-null read, so a cleared bit 8 guarantees that
          // `appearAnimations` is non-null.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        // Like `hideTime`, a null here is kept and no bit is cleared, so both constructor paths
        // receive the value exactly as read.
        9 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
        10 -> {
          shape = shapeAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null. An explicit "shape": null
          // therefore passes null to the constructor instead of falling back to the default.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing 0x100 and 0x400 from all ones gives 0xfffffaff, meaning both `appearAnimations` and
    // `shape` were present. If only "shape" appeared, the mask is 0xfffffeff and the reflective
    // branch runs.
    if (mask0 == 0xfffffaff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Rectangle(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          backgroundColor = backgroundColor,
          shape = shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitive values)
      val localConstructor: Constructor<ElementModel.Rectangle> = this.constructorRef ?:
          ElementModel.Rectangle::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
              Position::class.java, Visibility::class.java, TriggerTime::class.java,
              TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
              List::class.java, Color.Jsonized::class.java, Shape::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter order given to `getDeclaredConstructor`, followed by
      // the mask and a null marker. Bits 8 and 10, if still set, make the constructor supply
      // defaults for those two parameters.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          backgroundColor,
          shape,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property each time in a fixed order, regardless of the order in which keys were
   * read.
   */
  public override fun toJson(writer: JsonWriter, value_: ElementModel.Rectangle?) {
    if (value_ == null) {
      // Only a non-null rectangle can be written. Callers needing nullable output must use the
      // `nullSafe()` wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    // Writes the flag and then the "onClick" name
    JsonBooleanWriter.write(value_.mandatory, mandatoryAdapter, writer, "onClick")
    // No `writer.name` call comes before this value, because the helper call above has already
    // emitted the "onClick" name.
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    // Closes the object opened by `beginObject`. Every `name` call must be followed by exactly one
    // value before this point.
    writer.endObject()
  }
}
