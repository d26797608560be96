/*
 * Reads and writes the billboard Icon element model as JSON through Moshi. The options table maps
 * each JSON name to an index. fromJson dispatches on that index to one delegate adapter per
 * property type and collects the values in locals. It then builds the Icon through its full
 * constructor or, when some defaulted properties were absent, through the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes the same fourteen
 * names in the same order with the same delegates, which are resolved once from the Moshi instance
 * when the adapter is created.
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
import ir.tapsell.mediation.billboard.network.model.ElementModel.Icon
import java.lang.reflect.Constructor

class ElementModel_IconJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Icon>() {
    /**
     * Order matters: selectName returns a name's position in this list, and the when branches in
     * fromJson are numbered against it. Inserting or reordering a name here shifts the meaning of
     * every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader
            .Options
            .of(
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
                "shape",
            )

    /**
     * Shared by tag and name; both reject a JSON null in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    /**
     * Same TriggerTime type as appearTimeAdapter but typed nullable, since hideTime is the only
     * time value allowed to be null or absent.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    private val mandatoryAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * Built from a parameterized List<Animation> type so Moshi supplies a collection adapter whose
     * elements go through the Animation adapter.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Animation::class.java,
            ),
            emptySet(),
            "appearAnimations",
        )

    private val secondaryNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "secondaryName")

    /**
     * Shared by color and backgroundColor.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized?> =
        moshi.adapter(Color.Jsonized::class.java, emptySet(), "color")

    private val shapeAdapter: JsonAdapter<Shape> =
        moshi.adapter(Shape::class.java, emptySet(), "shape")

    /**
     * Filled the first time fromJson needs the defaults constructor and reused afterwards;
     * Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Icon>? = null

    /**
     * Fixed label; 39 is only the initial capacity of the builder.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')')
        }

    /**
     * A duplicate name overwrites the earlier value. Properties missing from the JSON stay null
     * until the build step decides whether that is an error, a null argument or a default.
     */
    override fun fromJson(reader: JsonReader): Icon? {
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
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var shape: Shape? = null
        // Bit i stands for constructor parameter i. All bits start set, meaning use the default,
        // and a branch clears its bit when the JSON supplies that property. Only appearAnimations
        // (bit 8), secondaryName (10), backgroundColor (12) and shape (13) are tracked.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader positioned at the next name.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required property fails here, before the object is
                    // finished, instead of being treated as absent.
                    tag =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tag",
                            "tag",
                            reader,
                        )
                }

                1 -> {
                    size =
                        sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "size",
                            "size",
                            reader,
                        )
                }

                2 -> {
                    position =
                        positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "position",
                            "position",
                            reader,
                        )
                }

                3 -> {
                    visibility =
                        visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "visibility",
                            "visibility",
                            reader,
                        )
                }

                4 -> {
                    appearTime =
                        appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appearTime",
                            "appearTime",
                            reader,
                        )
                }

                5 -> {
                    // Null is accepted and no bit is cleared, so a missing hideTime reaches the
                    // constructor as null.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }

                6 -> {
                    mandatory =
                        mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mandatory",
                            "mandatory",
                            reader,
                        )
                }

                7 -> {
                    onClick =
                        onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "onClick",
                            "onClick",
                            reader,
                        )
                }

                8 -> {
                    appearAnimations =
                        appearAnimationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "appearAnimations",
                                "appearAnimations",
                                reader,
                            )
                    // 0x100 is 1 shl 8, the position of appearAnimations among the constructor
                    // parameters.
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                }

                10 -> {
                    secondaryName = secondaryNameAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    // Color clears no bit, so a missing color is passed to the constructor as null
                    // rather than taking a default.
                    color = colorAdapter.fromJson(reader)
                }

                12 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // -13569 is -1 with bits 8, 10, 12 and 13 cleared (256 + 1024 + 4096 + 8192 = 13568). That
        // value means all four defaulted properties were present, so the plain constructor can be
        // called.
        return if (mask == -13569) {
            // The cast on appearAnimations cannot fail here because bit 8 is cleared only after a
            // non-null list was read.
            Icon(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations as List<Animation>,
                name ?: throw Util.missingProperty("name", "name", reader),
                secondaryName,
                color,
                backgroundColor,
                shape,
            )
        } else {
            // Signature of the synthetic constructor Kotlin emits for default arguments: the
            // fourteen properties in declaration order, then the Int mask and the
            // DefaultConstructorMarker.
            val localConstructor: Constructor<Icon> =
                this.constructorRef ?: ElementModel.Icon::class.java.getDeclaredConstructor(
                    String::class.java,
                    Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
                    String::class.java,
                    String::class.java,
                    Color.Jsonized::class.java,
                    Color.Jsonized::class.java,
                    Shape::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Parameters whose mask bit is still set are ignored and take their declared defaults.
            // For example, if only shape is missing, mask is -13569 + 0x2000 = -5377 and shape
            // alone is defaulted. Required properties still throw missingProperty when absent.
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
                name ?: throw Util.missingProperty("name", "name", reader),
                secondaryName,
                color,
                backgroundColor,
                shape,
                mask,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Icon?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is handed to the writer in the options order, optional nulls included;
        // whether a null name and value are emitted depends on the writer's own null settings.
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
        mandatoryAdapter.toJson(writer, value_.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("secondaryName")
        secondaryNameAdapter.toJson(writer, value_.secondaryName)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }
}
