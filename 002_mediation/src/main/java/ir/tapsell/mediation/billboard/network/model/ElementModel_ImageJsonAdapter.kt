/*
 * Converts Image element JSON objects to and from ElementModel.Image with Moshi. fromJson walks
 * the object once, matching each key against options to choose a sub-adapter. It records in a bit
 * mask which of four defaultable properties appeared, then builds the object either through the
 * normal constructor or through a cached reflective constructor that fills in defaults. toJson
 * writes all thirteen properties in a fixed order through the same sub-adapters. The sub-adapters
 * are built once from the supplied Moshi, and constructorRef is the only state that changes after
 * construction.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale

import java.lang.reflect.Constructor

class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility",
        "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "url", "placeholder", "shape",
        "contentScale")

    /**
     * Shared by tag and url, which are both plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(),
        "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(),
        "appearTime")

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * Built for List<Animation> through a parameterized type, so each element is read with the
     * Animation adapter.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Animation::class.java), emptySet(), "appearAnimations")

    private val placeholderAdapter: JsonAdapter<Placeholder> = moshi.adapter(Placeholder::class.java, emptySet(),
        "placeholder")

    private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(), "shape")

    private val contentScaleAdapter: JsonAdapter<ContentScale> = moshi.adapter(ContentScale::class.java, emptySet(),
        "contentScale")

    /**
     * Label used only when the adapter is printed, naming the model it handles.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')')
    }

    /**
     * Caches the reflective defaults constructor, and volatile makes a value stored by one thread
     * visible to others. Two threads that both see null may each look it up, and each stores an
     * equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Image>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Image? {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation?>? = null
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: Shape? = null
        var contentScale: ContentScale? = null
        // Starts with all 32 bits set, and a set bit at a parameter's position means that
        // parameter takes its default. Bits 8, 10, 11 and 12 match appearAnimations, placeholder,
        // shape and contentScale, which are the ninth, eleventh, twelfth and thirteenth
        // constructor parameters.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent key fails later with missingProperty. A repeated key simply
                    // overwrites the earlier value.
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                }
                5 -> {
                    // hideTime accepts null and has no mask bit, so an absent key passes null
                    // rather than a default.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory",
                        reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // Clears bit 8 (0x100) to mark that appearAnimations was supplied.
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                10 -> {
                    // An explicit null still clears the bit below, so the object gets null rather
                    // than its default value.
                    placeholder = placeholderAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unmatched name and then its whole value, including any nested
                    // object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe2ff is all bits set except 8, 10, 11 and 12 (0x100 + 0x400 + 0x800 + 0x1000 =
        // 0x1d00). Equality therefore means all four defaultable keys were present, and the plain
        // constructor can be called without reflection. If only shape is missing, the mask stays
        // 0xffffeaff and takes the reflective path below.
        if (mask == 0xffffe2ff.toInt()) {
            return ElementModel.Image(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder,
                shape = shape,
                contentScale = contentScale
            )
        }

        // Looks up the constructor that takes every property plus an Int mask and a marker
        // argument; set bits in the mask make the class compute those parameters' defaults. It is
        // found once and then reused from constructorRef.
        val localConstructor: Constructor<ElementModel.Image> = this.constructorRef ?: ElementModel.Image::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java,
            Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
            OnClick::class.java, List::class.java, String::class.java, Placeholder::class.java, Shape::class.java,
            ContentScale::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required properties are still checked here, so a missing one throws missingProperty
        // before the constructor runs. Arguments for defaulted parameters may be null because
        // their set mask bits make the class use defaults instead.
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
            url ?: throw Util.missingProperty("url", "url", reader),
            placeholder,
            shape,
            contentScale,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
        // Rejects a null top-level value; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, including the nullable ones, under the same key names the
        // reader accepts, so output from here reads back through fromJson.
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
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("onClick")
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
        contentScaleAdapter.toJson(writer, value_.contentScale)
        writer.endObject()
    }
}
