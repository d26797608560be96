/*
 * Converts ElementModel.Progress to and from JSON objects through Moshi, handing each property to
 * a per-type adapter obtained once from the Moshi instance at construction. Reading walks the
 * object's keys once and fills local variables. It records in a bitmask which defaulted properties
 * were present, then builds the value either by a direct constructor call or by a cached
 * reflective call to the Kotlin defaults constructor. Writing emits every property in a fixed
 * order, with the JSON key "trackColor" carrying backgroundColor.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.BillboardStringBuilder
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

class ElementModel_ProgressJsonAdapter(moshi: Moshi) :
  JsonAdapter<ElementModel.Progress>() {
  /**
   * selectName returns an index into this list, so the branches in fromJson and mask bits 8, 11,
   * 12 and 13 depend on these positions; reordering keys means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, kotlin.collections.emptySet(),
      "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      kotlin.collections.emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      kotlin.collections.emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      kotlin.collections.emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      kotlin.collections.emptySet(), "hideTime")

  /**
   * Shared by mandatory, indeterminate and horizontal in both directions; fill uses the
   * object-typed adapter below instead so that it can hold null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
      kotlin.collections.emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      kotlin.collections.emptySet(), "appearAnimations")

  private val colorAdapter: JsonAdapter<Color.Jsonized> =
      moshi.adapter(Color.Jsonized::class.java, kotlin.collections.emptySet(), "progressColor")

  /**
   * Object type, so a JSON null for fill is accepted rather than rejected.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "fill")

  @Volatile
  private var constructorRef: Constructor<ElementModel.Progress>? = null

  override fun toString(): String {
    return BillboardStringBuilder.build(43, "GeneratedJsonAdapter(ElementModel.Progress)",
      "StringBuilder(capacity).\u2026builderAction).toString()")
  }

  /**
   * Throws through Util when a non-nullable property is null or a required one is missing;
   * hideTime, progressColor, backgroundColor and fill accept both null and absence.
   */
  override fun fromJson(reader: JsonReader): ElementModel.Progress {
    var _reader = reader
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    // Placeholder so the reflective call never passes null for a primitive parameter; when the key
    // is absent its mask bit stays set and the constructor's own default is used instead.
    var indeterminate: Boolean? = false
    var horizontal: Boolean? = false
    var fill: Boolean? = null
    // Starts with all 32 bits set; reading a defaulted property clears the bit at its parameter
    // position, and a still-set bit tells the defaults constructor to use that parameter's
    // default.
    var mask: Int = -1

    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not fail parsing.
          _reader.skipName()
          _reader.skipValue()
        }
        0 -> {
          tag = tagAdapter.fromJson(_reader)
          if (tag == null) {
            // A present key with a JSON null fails here, which is distinct from a missing key,
            // which fails later through missingProperty.
            throw Util.unexpectedNull("tag", "tag", _reader)
          }
        }
        1 -> {
          size = sizeAdapter.fromJson(_reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", _reader)
          }
        }
        2 -> {
          position = positionAdapter.fromJson(_reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", _reader)
          }
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(_reader)
          if (visibility == null) {
            throw Util.unexpectedNull("visibility", "visibility", _reader)
          }
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(_reader)
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", _reader)
          }
        }
        5 -> {
          // hideTime is nullable with no default bit, so null and absence both leave it null.
          hideTime = hideTimeAdapter.fromJson(_reader)
        }
        6 -> {
          mandatory = booleanAdapter.fromJson(_reader)
          if (mandatory == null) {
            throw Util.unexpectedNull("mandatory", "mandatory", _reader)
          }
        }
        7 -> {
          onClick = onClickAdapter.fromJson(_reader)
          if (onClick == null) {
            throw Util.unexpectedNull("onClick", "onClick", _reader)
          }
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(_reader)
          if (appearAnimations == null) {
            throw Util.unexpectedNull("appearAnimations", "appearAnimations", _reader)
          }
          // Bit 8 matches appearAnimations' position as the ninth constructor parameter, marking
          // that its default must not be applied.
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          // No null check and no mask bit: both colors stay null when they are absent or null.
          progressColor = colorAdapter.fromJson(_reader)
        }
        10 -> {
          // Index 10 is the JSON key "trackColor", which is stored as backgroundColor.
          backgroundColor = colorAdapter.fromJson(_reader)
        }
        11 -> {
          indeterminate = booleanAdapter.fromJson(_reader)
          if (indeterminate == null) {
            throw Util.unexpectedNull("indeterminate", "indeterminate", _reader)
          }
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          horizontal = booleanAdapter.fromJson(_reader)
          if (horizontal == null) {
            throw Util.unexpectedNull("horizontal", "horizontal", _reader)
          }
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          fill = nullableBooleanAdapter.fromJson(_reader)
          // Cleared even when the value is null, so an explicit null overrides fill's default
          // while an absent key keeps it.
          mask = mask and (1 shl 13).inv()
        }
      }
    }
    _reader.endObject()
    // -1 is 0xffffffff; clearing bits 8, 11, 12 and 13 removes 0x100+0x800+0x1000+0x2000 = 0x3900,
    // giving 0xffffc6ff. Equality means all four defaulted keys were read, so the `!!` below
    // cannot fail. If only "fill" is missing, mask is 0xffffe6ff and the reflective branch runs.
    return if (mask == 0xffffc6ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ElementModel.Progress(
          tag = tag ?: throw Util.missingProperty("tag", "tag", _reader),
          size = size ?: throw Util.missingProperty("size", "size", _reader),
          position = position ?: throw Util.missingProperty("position", "position", _reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
              _reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
              _reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", _reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", _reader),
          appearAnimations = appearAnimations!!,
          progressColor = progressColor,
          backgroundColor = backgroundColor,
          indeterminate = indeterminate!!,
          horizontal = horizontal!!,
          fill = fill
      )
    } else {
      // Reflection with all parameter, since some parameters have defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Progress> = this.constructorRef ?:
          ElementModel.Progress::class.java.getDeclaredConstructor(String::class.java,
              Size::class.java, Position::class.java, Visibility::class.java,
              TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
              OnClick::class.java, List::class.java, Color.Jsonized::class.java,
              Color.Jsonized::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored so the getDeclaredConstructor lookup normally happens once per adapter
                // instance.
                this.constructorRef = it
              }
      // The trailing mask and null marker fill the defaults constructor's extra parameters; the
      // required-property checks still run here, so a missing tag fails the same way in both
      // branches.
      localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", _reader),
          size ?: throw Util.missingProperty("size", "size", _reader),
          position ?: throw Util.missingProperty("position", "position", _reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", _reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", _reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", _reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", _reader),
          appearAnimations,
          progressColor,
          backgroundColor,
          indeterminate,
          horizontal,
          fill,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ElementModel.Progress?) {
    // Only non-null values are written here; callers that need null output must wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    // Every property is written in fixed order whatever its value; null hideTime, colors and fill
    // are passed to their adapters, not skipped.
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
    // Writes the boolean value, then the name of the following field
    JsonBooleanWriter.write(value_.mandatory, booleanAdapter, writer, "onClick")
    // No writer.name("onClick") here, because the JsonBooleanWriter call above already emitted
    // that name.
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("progressColor")
    colorAdapter.toJson(writer, value_.progressColor)
    writer.name("trackColor")
    // backgroundColor is written under "trackColor", matching index 10 in options, so a round trip
    // restores it.
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("indeterminate")
    JsonBooleanWriter.write(value_.indeterminate, booleanAdapter, writer, "horizontal")
    // The previous call already emitted "horizontal"; this one writes horizontal's value and the
    // name "fill", whose value the next line supplies.
    JsonBooleanWriter.write(value_.horizontal, booleanAdapter, writer, "fill")
    nullableBooleanAdapter.toJson(writer, value_.fill)
    writer.endObject()
  }
}
