/*
 * Converts the `ElementModel.Icon` billboard element to and from JSON with Moshi, giving each
 * property its own adapter obtained from the supplied `Moshi` instance. `fromJson` reads the
 * object key by key into local variables. It tracks in a bit mask which of the four defaulted
 * parameters appeared. It then builds the icon either through the normal constructor, when all
 * four are present, or through a cached, reflectively found defaults constructor that fills in the
 * absent ones. `toJson` writes all fourteen properties back in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

/**
 * Holds no mutable state except the lazily cached constructor, so one instance can be reused for
 * every icon it converts.
 */
class ElementModel_IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Icon>() {
    /**
     * The position of each key in this list is the index that `selectName` returns, so the `when`
     * branches in `fromJson` depend on this exact order; inserting a key shifts every later
     * branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag",
            "size",
            "position",
            "visibility",
            "appearTime",
            "hideTime",
            "mandatory",
            "onClick",
            "appearAnimations",
            "name",
            "secondaryName",
            "color",
            "backgroundColor",
            "shape"
        )

    /**
     * Also reads and writes the `name` property, because `tag` and `name` are both non-null
     * strings and can share one adapter.
     */
    private val tagAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "tag"
        )

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter(
            Size::class.java,
            emptySet(),
            "size"
        )

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(
            Position::class.java,
            emptySet(),
            "position"
        )

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(
            Visibility::class.java,
            emptySet(),
            "visibility"
        )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(
            TriggerTime::class.java,
            emptySet(),
            "appearTime"
        )

    /**
     * Same `TriggerTime` type as `appearTimeAdapter`, but typed nullable because `hideTime` may
     * legitimately be absent or null.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(
            TriggerTime::class.java,
            emptySet(),
            "hideTime"
        )

    private val mandatoryAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "mandatory"
        )

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(
            OnClick::class.java,
            emptySet(),
            "onClick"
        )

    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Animation::class.java
            ),
            emptySet(),
            "appearAnimations"
        )

    private val secondaryNameAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "secondaryName"
        )

    /**
     * Shared by `color` and `backgroundColor`, which have the same nullable `Jsonized` type.
     */
    private val colorAdapter: JsonAdapter<Jsonized?> =
        moshi.adapter(
            Jsonized::class.java,
            emptySet(),
            "color"
        )

    private val shapeAdapter: JsonAdapter<Shape?> =
        moshi.adapter(
            Shape::class.java,
            emptySet(),
        "shape"
        )

    /**
     * The initial capacity of 39 is exactly the length of the result: 21 characters for the
     * prefix, 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("ElementModel.Icon")
            append(')')
        }

    @Volatile
    private var constructorRef: Constructor<ElementModel.Icon>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Icon {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var name: String? = null
        var secondaryName: String? = null
        var color: Jsonized? = null
        var backgroundColor: Jsonized? = null
        var shape: Shape? = null
        // A cleared bit marks a parameter with a default value as present in the JSON
        var mask0 = -1
        // `mask0` starts at -1 (all bits set), and a bit is cleared only when its defaulted
        // parameter is read; a set bit tells the defaults constructor to use that parameter's
        // default.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // `selectName` returns -1 without consuming an unknown key, so the name and
                    // its value must both be skipped to keep the reader aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with `unexpectedNull`,
                // while a key that never appears fails later with `missingProperty`.
                0 -> tag = tagAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tag", "tag", reader)
                1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "size",
                    "size",
                    reader
                )
                2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position",
                    "position",
                    reader
                )
                3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "visibility",
                    "visibility",
                    reader
                )
                4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appearTime",
                    "appearTime",
                    reader
                )
                // A null value is accepted and no mask bit is touched, so an absent `hideTime`
                // simply reaches the constructor as null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mandatory",
                    "mandatory",
                    reader
                )
                7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onClick",
                    "onClick",
                    reader
                )
                8 -> {
                    appearAnimations =
                        appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appearAnimations",
                            "appearAnimations",
                            reader
                        )
                    // Clears bit 8, which matches `appearAnimations` as constructor parameter
                    // index 8.
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> name = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                10 -> {
                    secondaryName = secondaryNameAdapter.fromJson(reader)
                    // Clears bit 10 for `secondaryName`, even when the JSON value is null, so an
                    // explicit null overrides the default.
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                // Like `hideTime`, `color` has no mask bit, so when missing it is passed as null
                // rather than defaulted.
                11 -> color = colorAdapter.fromJson(reader)
                12 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    // Clears bit 12 for `backgroundColor`.
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Clears bit 13 for `shape`.
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()
        // `0xFFFFCAFF` is -1 with bits 8, 10, 12 and 13 cleared, meaning all four defaulted
        // parameters were read. If `shape` were missing, the mask would be `0xFFFFEAFF`, and the
        // reflective branch would run instead.
        return if (mask0 == 0xFFFFCAFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ElementModel.Icon(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                position = position ?: throw Util.missingProperty(
                    "position",
                    "position",
                    reader
                ),
                visibility = visibility ?: throw Util.missingProperty(
                    "visibility",
                    "visibility",
                    reader
                ),
                appearTime = appearTime ?: throw Util.missingProperty(
                    "appearTime",
                    "appearTime",
                    reader
                ),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty(
                    "mandatory",
                    "mandatory",
                    reader
                ),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                secondaryName = secondaryName,
                color = color,
                backgroundColor = backgroundColor,
                shape = shape
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            (constructorRef ?:
            ElementModel.Icon::class.java.getDeclaredConstructor(
                String::class.java,
                Size::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.java,
                OnClick::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Jsonized::class.java,
                Jsonized::class.java,
                Shape::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Caches the constructor found by `getDeclaredConstructor`. That constructor takes
                // the fourteen properties, then the mask as a primitive int, then Moshi's marker
                // type. The marker argument is passed as null, and the mask decides which defaults
                // apply.
                constructorRef = it
            }).newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                name ?: throw Util.missingProperty("name", "name", reader),
                secondaryName,
                color,
                backgroundColor,
                shape,
                mask0,
                null
            )
        }
    }

    /**
     * Serializes every property unconditionally, including nullable ones, so the output always
     * contains all fourteen keys in the same order as `options`.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Icon?) {
        if (value_ == null) {
            // A null icon is rejected outright; callers who need to write null must wrap this
            // adapter with `nullSafe()`.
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
        mandatoryAdapter.toJson(writer, value_.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("name")
        // Reuses `tagAdapter` for `name`, mirroring `fromJson`.
        tagAdapter.toJson(writer, value_.name)
        writer.name("secondaryName")
        secondaryNameAdapter.toJson(writer, value_.secondaryName)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("backgroundColor")
        // Uses the same `colorAdapter` as `color`.
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }
}
