/*
 * Converts ElementModel.Image to and from JSON with Moshi. The constructor gets one delegate
 * adapter per property from the given Moshi, and fromJson and toJson pass each JSON key through
 * its delegate. Reading gathers values into locals and records which defaultable properties
 * appeared in a bit mask. It then builds the object with the primary constructor or with a
 * defaults constructor found by reflection and cached in constructorRef. Writing emits every
 * property in a fixed order, nulls included.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.BillboardStringBuilder
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

/**
 * Holds no per-read state except the cached constructor, so one instance can serve many reads and
 * writes.
 */
public class ElementModel_ImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ElementModel.Image>() {
    /**
     * selectName returns the index of the matched name in this list, so the order must match the
     * when branches in fromJson: "url" is 9 and "contentScale" is 12.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
        "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "url",
        "placeholder", "shape", "contentScale")

    /**
     * Shared by tag and url; the "tag" argument is the field name Moshi uses if it cannot resolve
     * this adapter.
     */
    @JvmField
    public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tag")

    @JvmField
    public val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

    @JvmField
    public val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(Position::class.java, emptySet(), "position")

    @JvmField
    public val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    @JvmField
    public val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    /**
     * Declared nullable; fromJson does no null check on it, so an absent or null hideTime stays
     * null.
     */
    @JvmField
    public val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    /**
     * Uses the primitive boolean type, matching the Boolean::class.javaPrimitiveType parameter in
     * the reflective constructor lookup.
     */
    @JvmField
    public val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")

    @JvmField
    public val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * Built as a parameterized List<Animation> type so Moshi resolves the element adapter for
     * Animation.
     */
    @JvmField
    public val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
            "appearAnimations")

    @JvmField
    public val placeholderAdapter: JsonAdapter<Placeholder?> =
        moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

    @JvmField
    public val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
        "shape")

    @JvmField
    public val contentScaleAdapter: JsonAdapter<ImageScaleType?> =
        moshi.adapter(ImageScaleType::class.java, emptySet(), "contentScale")

    /**
     * Null until a read lacks some defaultable property; concurrent first reads may each look the
     * constructor up and store it, and the last store stands.
     */
    @JvmField
    @Volatile
    public var constructorRef: Constructor<ElementModel.Image>? = null

    override fun toString(): String {
        // The returned text comes from BillboardStringBuilder.build given 40 and the two strings;
        // its exact form is set by that method.
        return BillboardStringBuilder.build(40, "GeneratedJsonAdapter(ElementModel.Image)", "StringBuilder(capacity).\u2026builderAction).toString()")
    }

    override fun fromJson(reader: JsonReader): ElementModel.Image? {
        // Every local starts null, so a null after the loop means the key never appeared, unless
        // the property accepts JSON null.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: Shape? = null
        var scale: ImageScaleType? = null
        // All bits start set. Each defaultable property that is read clears its bit: bit 8 for
        // appearAnimations, 10 for placeholder, 11 for shape, 12 for contentScale. A bit still set
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra keys in the
                    // payload do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull. A
                    // missing key is caught later by missingProperty when the object is built.
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw Util.unexpectedNull("visibility", "visibility", reader)
                    }
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw Util.unexpectedNull("appearTime", "appearTime", reader)
                    }
                }
                5 -> {
                    // hideTime has no mask bit, so when absent it is passed as null rather than a
                    // constructor default.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                    if (onClick == null) {
                        throw Util.unexpectedNull("onClick", "onClick", reader)
                    }
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                    if (appearAnimations == null) {
                        throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    }
                    // The bit is cleared only after the null check, so appearAnimations counts as
                    // present only with a non-null list.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                10 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through as null instead of the default.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    scale = contentScaleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly
        return if (mask0 == -7425) {
            // -7425 is -1 with 0x100+0x400+0x800+0x1000 = 7424 cleared, so it means all four
            // defaultable keys were read. That is also why casting appearAnimations to a non-null
            // list holds here.
            ElementModel.Image(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations as List<Animation>,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder, shape, scale
            )
        } else {
            // Example: JSON lacking shape and contentScale gives -1 & ~0x100 & ~0x400 = -1281,
            // with bits 11 and 12 still set, so this path runs and those two take defaults. The
            // lookup adds an Int mask and Util.DEFAULT_CONSTRUCTOR_MARKER after the thirteen
            // properties.
            val constructor: Constructor<ElementModel.Image> =
                this.constructorRef ?: ElementModel.Image::class.java.getDeclaredConstructor(
                    String::class.java, Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
                    TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
                    String::class.java, Placeholder::class.java, Shape::class.java, ImageScaleType::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties are still checked one by one. A missing appearAnimations is
            // passed as null, and its still-set bit makes the constructor use the default.
            constructor.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder,
                shape,
                scale,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
        // A null value throws instead of writing JSON null; nullSafe() is the route for nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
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
        // No writer.name("onClick") call precedes the onClick value below; the name is handed to
        // JsonBooleanWriter.write, so whatever key comes before that value depends on that call.
        JsonBooleanWriter.write(value_.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.name("contentScale")
        // The property is named scale but is written under "contentScale", the same key fromJson
        // matches at index 12.
        contentScaleAdapter.toJson(writer, value_.scale)
        writer.endObject()
    }
}
