/*
 * Converts ElementModel.Rectangle to and from a JSON object with eleven named fields, handing each
 * field's value to a nested adapter obtained from Moshi. fromJson collects the fields into locals
 * and uses a bitmask to track which of the two defaultable fields, appearAnimations and shape,
 * were present. It then builds the object either through the plain constructor or through Kotlin's
 * default-argument constructor, which it finds by reflection and caches. toJson writes all eleven
 * fields back in a fixed order.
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

import java.lang.reflect.Constructor

/**
 * The nested adapters are resolved once, from the given Moshi instance, when the adapter is built,
 * and are then reused for every read and write.
 */
internal class ElementModel_RectangleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ElementModel.Rectangle>() {
  /**
   * The position of each name is the index that selectName returns, so this list must stay in step
   * with the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "backgroundColor", "shape")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Same TriggerTime type as appearTime, but typed nullable because a JSON null here is accepted
   * and kept rather than rejected.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
      emptySet(), "onClick")

  /**
   * Built from a parameterized List<Animation> type, so each element is read through Moshi's
   * Animation adapter.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  private val backgroundColorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  /**
   * The reflective default-argument constructor is looked up on first use and then reused. It is
   * volatile so a value written by one thread is seen by others; two threads racing on first use
   * just look it up twice.
   */
  @Volatile
  private var rectangleConstructor: Constructor<ElementModel.Rectangle>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ElementModel.Rectangle").append(')') }

  override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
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
    // Every bit starts set. Reading appearAnimations clears bit 8 and reading shape clears bit 10,
    // and any bits still set later tell the default-argument constructor which parameters should
    // take their declared defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key present with a JSON null fails at once with unexpectedNull, while an absent key is
        // only reported by missingProperty after the whole object is read.
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("visibility", "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appearTime", "appearTime", reader)
        // hideTime accepts null and has no mask bit, so both an absent key and a JSON null pass
        // null to the constructor.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations =
              appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "appearAnimations", "appearAnimations", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        // Like hideTime, backgroundColor is passed on as null whether it is absent or null.
        9 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
        10 -> {
          shape = shapeAdapter.fromJson(reader)
          // A shape read as JSON null still clears its bit, so the explicit null is passed on
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffaff has all bits set except 8 and 10, meaning both appearAnimations and shape were
    // read. For example, an object without "shape" leaves mask0 at 0xfffffeff, so the else branch
    // runs with bit 10 still set and shape gets its default.
    if (mask0 == 0xfffffaff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ElementModel.Rectangle(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
              reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
              reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          backgroundColor = backgroundColor,
          shape = shape
      )
    } else {
      // The parameter types mirror the eleven properties, followed by the Int mask and the marker
      // type that Kotlin adds to default-argument constructors. Any change to Rectangle's
      // properties must be matched here, or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ElementModel.Rectangle> = this.rectangleConstructor ?:
          ElementModel.Rectangle::class.java.getDeclaredConstructor(String::class.java,
          Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, List::class.java, Color.Jsonized::class.java,
          Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.rectangleConstructor = it
          }
      // Required fields are checked just as in the direct path. appearAnimations and shape may be
      // null here, and their set mask bits make the constructor use their defaults instead; the
      // trailing null fills the marker parameter.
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

  override fun toJson(writer: JsonWriter, value: ElementModel.Rectangle?) {
    // A null value throws instead of writing JSON null, so callers that need null output wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys match the names in options, so fromJson can read this output back.
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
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
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }
}
