/*
 * Converts ElementModel.Button to and from a JSON object whose keys are short forms such as
 * bgColor, txtColor and txtSize, handing each field to a Moshi adapter that is resolved once when
 * this adapter is built. Reading walks the object key by key and matches each name against a fixed
 * option table. It rejects JSON nulls for non-null fields and clears one bit in a mask for each
 * field that has a Kotlin default. When every defaulted field was read, the primary constructor is
 * called directly; otherwise a reflected synthetic constructor, cached in a volatile field,
 * receives the mask and fills in the defaults. Writing emits the fields in option-table order
 * under the same short keys that reading matches.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

/**
 * Moshi passes itself in so that the per-field adapters below can be looked up once, at
 * construction time.
 */
class ElementModel_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Button>() {

    /**
     * The position of each name is both the index that selectName returns and the bit that
     * fromJson clears in mask0, so reordering, inserting or removing a name changes the when
     * branches and the -524039 check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "size",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "text",
        "bgColor",
        "txtColor",
        "txtFontName",
        "txtAlignment",
        "txtSize",
        "txtMaxLines",
        "txtEllipsize",
        "removeFontPadding",
        "shape"
    )

    /**
     * One adapter serves tag, text and txtFontName, as fromJson and toJson both show.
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
     * This is the same TriggerTime lookup as appearTime but typed nullable, so fromJson stores a
     * null hideTime without an unexpectedNull check.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    /**
     * It is looked up for the primitive boolean type, yet fromJson still receives a Boolean? and
     * rejects a JSON null explicitly.
     */
    private val mandatoryAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "mandatory"
        )

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * newParameterizedType builds the List<Animation> type, so Moshi supplies an adapter that
     * reads each element as an Animation rather than a raw list.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(),
            "appearAnimations"
        )

    /**
     * One adapter reads both bgColor and txtColor, and either result may be null.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized?> =
        moshi.adapter(
            Color.Jsonized::class.java,
            emptySet(),
            "backgroundColor"
        )

    private val alignmentAdapter: JsonAdapter<Alignment> =
        moshi.adapter(Alignment::class.java, emptySet(), "textAlignment")

    private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
        moshi.adapter(DimensionSize::class.java, emptySet(), "textSize")

    /**
     * It uses the boxed Int type so that a JSON null for txtMaxLines can be kept as null.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "textMaxLines")

    private val ellipsizeAdapter: JsonAdapter<EllipsizeMode?> =
        moshi.adapter(EllipsizeMode::class.java, emptySet(), "textEllipsize")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeFontPadding")

    private val shapeAdapter: JsonAdapter<Shape?> =
        moshi.adapter(Shape::class.java, emptySet(), "shape")

    /**
     * This is the synthetic default-argument constructor. It is looked up by reflection on the
     * first read that lacks a defaulted key and reused afterwards; two threads racing on that
     * first lookup each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Button>? = null

    /**
     * This fixed label names the adapted type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ElementModel.Button)"
    }

    /**
     * Unknown keys are skipped, and a repeated key overwrites its earlier value. A JSON null for a
     * non-null field throws unexpectedNull, and an absent field that has no default throws
     * missingProperty.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Button {
        // Every field starts null, so after the loop null means the key never appeared or, for
        // nullable fields, held null.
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
        var textColor: Color.Jsonized? = null
        var txtFontName: String? = null
        var txtAlignment: Alignment? = null
        var txtSize: DimensionSize? = null
        var txtMaxLines: Int? = null
        var txtEllipsize: EllipsizeMode? = null
        var removeFontPadding: Boolean? = null
        var shape: Shape? = null

        // Each parameter with a default value clears its bit once it has been read
        var mask0 = -1

        // beginObject throws unless the next token opens an object, so a bare JSON null fails here
        // instead of producing null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for a name that is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so that the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // tag has no default, so it leaves mask0 untouched, and its absence is caught only
                // after the loop.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tag",
                    "tag",
                    reader
                )
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "size",
                        "size",
                        reader
                    )
                    // The bit index equals the option index: size is option 1, so this clears bit
                    // 1, whose value is 2.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "position",
                        "position",
                        reader
                    )
                    mask0 = mask0 and (1 shl 2).inv()
                }
                // visibility, appearTime, mandatory and onClick take no mask bit, like tag,
                // because they have no defaults.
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
                // hideTime has neither a null check nor a mask bit, so an absent key and an
                // explicit null both leave it null.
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
                    // appearAnimations is option 8, so this clears bit 8, whose value is 256.
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // A null bgColor is accepted, yet the bit is still cleared, so an explicit
                    // null counts as present and replaces the default.
                    bgColor = colorAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    textColor = colorAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    // The first name is the property textFontName and the second is the JSON key
                    // txtFontName, so the error reports both.
                    txtFontName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textFontName",
                        "txtFontName",
                        reader
                    )
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    txtAlignment = alignmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textAlignment",
                        "txtAlignment",
                        reader
                    )
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    // txtSize, txtMaxLines, txtEllipsize, removeFontPadding and shape all accept
                    // null and, like bgColor, still clear their bits.
                    txtSize = dimensionSizeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    txtMaxLines = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    txtEllipsize = ellipsizeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    removeFontPadding = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
            }
        }
        // Consuming the closing brace leaves the caller's reader just past this object.
        reader.endObject()

        // The cleared bits are 1, 2 and 8 through 18: 2 + 4 + (2^19 − 2^8) = 524038, and -1 with
        // those bits cleared is -1 − 524038 = -524039. Any absent defaulted key leaves its bit set
        // and changes the value; with only shape absent, for example, the mask is -524039 + 262144
        // = -261895 and this branch is skipped.
        if (mask0 == -524039) {
            // Every parameter with a default value was present
            return ElementModel.Button(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size!!,
                position = position!!,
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

                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations!!,
                text = text!!,
                backgroundColor = bgColor,
                textColor = textColor,
                textFontName = txtFontName!!,
                textAlignment = txtAlignment!!,
                textSize = txtSize,
                textMaxLines = txtMaxLines,
                textEllipsize = txtEllipsize,
                removeFontPadding = removeFontPadding,
                shape = shape
            )
        }

        // Missing parameters take their defaults through the synthetic constructor
        val localConstructor: Constructor<ElementModel.Button> =
            this.constructorRef ?: ElementModel.Button::class.java.getDeclaredConstructor(
                String::class.java,
                Size::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.javaPrimitiveType,
                OnClick::class.java,
                List::class.java,
                String::class.java,
                Color.Jsonized::class.java,
                Color.Jsonized::class.java,
                String::class.java,
                Alignment::class.java,
                DimensionSize::class.java,
                Int::class.javaObjectType,
                EllipsizeMode::class.java,
                Boolean::class.javaObjectType,
                Shape::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 goes in as the default bitmask, so each set bit makes the constructor use that
        // parameter's default, discarding the null that is passed for an absent size, position or
        // similar key. Bits for parameters without defaults remain set from the initial -1, and
        // Kotlin's default constructor does not consult them; those arguments are instead checked
        // for absence right here.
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
            textColor,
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

    /**
     * A null Button throws rather than writing JSON null; nullSafe() wraps the adapter when null
     * should be written.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Button?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The keys written are the short forms in options, so output read back by fromJson lands
        // each value in the same field.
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
        JsonBooleanWriter.write(value_.mandatory, mandatoryAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)

        // Nullable fields are written even when null, and each value is handed to its adapter as
        // is.
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("bgColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value_.textColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value_.textFontName)
        writer.name("txtAlignment")
        alignmentAdapter.toJson(writer, value_.textAlignment)
        writer.name("txtSize")
        dimensionSizeAdapter.toJson(writer, value_.textSize)
        writer.name("txtMaxLines")
        intAdapter.toJson(writer, value_.textMaxLines)
        writer.name("txtEllipsize")
        ellipsizeAdapter.toJson(writer, value_.textEllipsize)
        writer.name("removeFontPadding")
        booleanAdapter.toJson(writer, value_.removeFontPadding)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }
}
