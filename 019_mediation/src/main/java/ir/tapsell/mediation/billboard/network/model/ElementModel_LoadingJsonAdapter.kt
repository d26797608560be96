/*
 * Converts billboard loading-element JSON objects to and from ElementModel.Loading, using the
 * per-type Moshi adapters held in the fields to handle nested values. Reading fills one local per
 * property, throws when a required property is absent or null, and records in a bitmask which
 * optional properties were present. If all of them were present, the class constructor is called
 * directly. Otherwise a reflectively found defaults-aware constructor is called, and the mask
 * tells it which parameters take their declared defaults. Writing emits every property in a fixed
 * order through the same adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.JsonAdapters
import ir.tapsell.mediation.billboard.JsonHelpers
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

/**
 * The adapters are created once in the constructor from the supplied Moshi instance and reused for
 * every read and write.
 */
internal class ElementModel_LoadingJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Loading>() {
    /**
     * The position of each name in this list is the index that selectName returns, and fromJson's
     * when-branches depend on it, so reordering or inserting names would send values to the wrong
     * properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
            "visibility", "appearTime", "hideTime", "mandatory", "onClick",
            "appearAnimations", "progressColor", "trackColor", "backgroundColor", "indeterminate",
            "horizontal", "shape")
    /**
     * The same String adapter also reads and writes progressColor, trackColor and backgroundColor.
     */
    val tagAdapter: JsonAdapter<String> = JsonAdapters.adapter(moshi, String::class.java, "tag",
            "moshi.adapter(String::cl… emptySet(),\n      \"tag\")")
    val sizeAdapter: JsonAdapter<Size> = JsonAdapters.adapter(moshi, Size::class.java, "size",
            "moshi.adapter(Size::clas…java, emptySet(), \"size\")")
    val positionAdapter: JsonAdapter<Position> = JsonAdapters.adapter(moshi, Position::class.java, "position",
            "moshi.adapter(Position::…  emptySet(), \"position\")")
    val visibilityAdapter: JsonAdapter<Visibility> = JsonAdapters.adapter(moshi, Visibility::class.java,
            "visibility", "moshi.adapter(Visibility…emptySet(), \"visibility\")")
    val appearTimeAdapter: JsonAdapter<TriggerTime> = JsonAdapters.adapter(moshi, TriggerTime::class.java,
            "appearTime", "moshi.adapter(TriggerTim…emptySet(), \"appearTime\")")
    val hideTimeAdapter: JsonAdapter<TriggerTime> = JsonAdapters.adapter(moshi, TriggerTime::class.java,
            "hideTime", "moshi.adapter(TriggerTim…, emptySet(), \"hideTime\")")
    /**
     * The same primitive Boolean adapter also serves indeterminate and horizontal.
     */
    val booleanAdapter: JsonAdapter<Boolean> = JsonAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!,
            "mandatory", "moshi.adapter(Boolean::c…Set(),\n      \"mandatory\")")
    val onClickAdapter: JsonAdapter<OnClick> = JsonAdapters.adapter(moshi, OnClick::class.java, "onClick",
            "moshi.adapter(OnClick::c…tySet(),\n      \"onClick\")")
    /**
     * The list type is built with Types.newParameterizedType, so Moshi resolves an adapter for
     * List<Animation> rather than a raw List.
     */
    val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")
    val shapeAdapter: JsonAdapter<Shape> = JsonAdapters.adapter(moshi, Shape::class.java, "shape",
            "moshi.adapter(Shape::cla…     emptySet(), \"shape\")")
    @Volatile
    var constructorRef: Constructor<ElementModel.Loading>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ElementModel.Loading)"
    /**
     * Builds one Loading from the current JSON object and leaves the reader after its closing
     * brace. Duplicate keys overwrite earlier values. Required properties that are absent raise
     * missingProperty, and explicit nulls for non-null properties raise unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Loading {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var progressColor: String? = null
        var trackColor: String? = null
        var backgroundColor: String? = null
        // These false values are placeholders only: unless the key is read, the mask bit stays set
        // and the constructor applies its own default instead.
        var indeterminate: Boolean? = false
        var horizontal: Boolean? = false
        var shape: Shape? = null
        // All 32 bits start set. A bit is cleared when its optional property is read: bit 8 for
        // appearAnimations, bit 12 for indeterminate, bit 13 for horizontal and bit 14 for shape.
        // Bit numbers match parameter positions in the constructor.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, are
                    // consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // The elvis throw turns an explicit JSON null into an error naming both the
                // property and the JSON key.
                0 -> tag = tagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> size = sizeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> position = positionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                3 -> visibility = visibilityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                4 -> appearTime = appearTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // hideTime may be null and has no mask bit, so an absent key and an explicit null
                // both leave it null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                7 -> onClick = onClickAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)

                    // Non-null value `appearAnimations` was initialized.
                    mask = mask and 0xfffffeff.toInt()
                }
            // Colors are kept as raw strings here, and the reader does not check their format.
            9 -> progressColor = tagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("progressColor", "progressColor", reader)
                10 -> trackColor = tagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackColor", "trackColor", reader)
                11 -> backgroundColor = tagAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                12 -> {
                    indeterminate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indeterminate", "indeterminate", reader)

                    // Non-null value `indeterminate` was initialized.
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    horizontal = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("horizontal", "horizontal", reader)

                    // Non-null value `horizontal` was initialized.
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    // An explicit null for shape still clears its bit, so null is passed on rather
                    // than replaced by the default.
                    shape = shapeAdapter.fromJson(reader)

                    // Value `shape` was initialized or discarded.
                    mask = mask and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff8eff is -1 with exactly bits 8, 12, 13 and 14 cleared (0x7100). It matches only
        // when all four optional properties were read. For example, JSON lacking only shape leaves
        // 0xffffceff and takes the constructor path.
        return if (mask == 0xffff8eff.toInt()) {
            ElementModel.Loading(
                    tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size = size ?: throw Util.missingProperty("size", "size", reader),
                    position = position ?: throw Util.missingProperty("position", "position",
                            reader),
                    visibility = visibility ?: throw Util.missingProperty("visibility",
                            "visibility", reader),
                    appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
                            reader),
                    hideTime = hideTime,
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
                            reader),
                    onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    appearAnimations = appearAnimations as List<Animation>,
                    progressColor = progressColor ?: throw Util.missingProperty("progressColor",
                            "progressColor", reader),
                    trackColor = trackColor ?: throw Util.missingProperty("trackColor", "trackColor",
                            reader),
                    backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                            "backgroundColor", reader),
                    indeterminate = indeterminate!!,
                    horizontal = horizontal!!,
                    shape = shape
            )
        } else {
            // The parameter list is the declared properties in order, then an Int mask and a
            // DefaultConstructorMarker. If this signature ever differs from ElementModel.Loading,
            // getDeclaredConstructor throws NoSuchMethodException at run time.
            val localConstructor: Constructor<ElementModel.Loading> = this.constructorRef ?:
                ElementModel.Loading::class.java.getDeclaredConstructor(String::class.java,
                        Size::class.java, Position::class.java, Visibility::class.java,
                        TriggerTime::class.java, TriggerTime::class.java, Boolean::class.java,
                        OnClick::class.java, List::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Shape::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Required properties are still checked here. appearAnimations, indeterminate and
            // horizontal may be null or placeholders, because their set mask bits make the
            // constructor ignore these arguments and use defaults.
            localConstructor.newInstance(
                    tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size ?: throw Util.missingProperty("size", "size", reader),
                    position ?: throw Util.missingProperty("position", "position", reader),
                    visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                    appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                    hideTime,
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    appearAnimations,
                    progressColor ?: throw Util.missingProperty("progressColor", "progressColor", reader),
                    trackColor ?: throw Util.missingProperty("trackColor", "trackColor", reader),
                    backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
                    indeterminate,
                    horizontal,
                    shape,
                    mask,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes one JSON object with keys in the same order as options. A null value is rejected
     * instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Loading?) {
        if (value_ == null) {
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
        // hideTime may be null; what is written for it depends on hideTimeAdapter and the writer's
        // null settings.
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // Writes the value, then the name of the next field.
        JsonHelpers.toJsonNonNull(value_.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("progressColor")
        // progressColor, trackColor and backgroundColor reuse the String adapter that also writes
        // tag.
        tagAdapter.toJson(writer, value_.progressColor)
        writer.name("trackColor")
        tagAdapter.toJson(writer, value_.trackColor)
        writer.name("backgroundColor")
        tagAdapter.toJson(writer, value_.backgroundColor)
        writer.name("indeterminate")
        // As with mandatory, the helper writes indeterminate's value and then the "horizontal"
        // name, so no separate writer.name call is needed before the next line.
        JsonHelpers.toJsonNonNull(value_.indeterminate, booleanAdapter, writer, "horizontal")
        // Writes horizontal and then the "shape" name, which the following shapeAdapter call fills
        // in.
        JsonHelpers.toJsonNonNull(value_.horizontal, booleanAdapter, writer, "shape")
        // shape may be null, and the outcome is left to shapeAdapter and the writer.
        shapeAdapter.toJson(writer, value_.shape)
        // Every beginObject must be matched here, or the writer reports an unclosed or misnested
        // document.
        writer.endObject()
    }
}
