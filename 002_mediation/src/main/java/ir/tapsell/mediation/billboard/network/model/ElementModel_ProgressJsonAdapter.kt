/*
 * Converts ElementModel.Progress to and from JSON with Moshi. The constructor resolves one
 * delegate adapter per property type once. fromJson matches each incoming name against options,
 * reads the value with its delegate, and records in a bit mask which defaulted properties
 * appeared. When all four defaulted properties were present it calls the primary constructor
 * directly; otherwise it reflects once on the defaults constructor, caches it in constructorRef
 * and passes the mask. toJson walks the same properties in the same order and hands each value
 * back to those adapters.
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
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import java.lang.reflect.Constructor

/** Moshi JSON adapter for [ElementModel.Progress]. **/
internal class ElementModel_ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Progress>() {

    /**
     * The index order here must match the when branches in fromJson: selectName returns the
     * position of the matched name, so "fill" is 13, and it returns -1 for any name not listed.
     */
    private val options = JsonReader.Options.of(
            "tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
            "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

    /**
     * Each delegate is looked up once per adapter instance and reused for every read and write;
     * the string argument only labels the lookup.
     */
    private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")
    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")
    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "visibility")
    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")
    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")
    /**
     * Shared by mandatory, indeterminate and horizontal, which are all non-null Booleans; an
     * explicit JSON null for any of them is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")
    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * The list type is built at runtime because a generic List<Animation> cannot be named with a
     * plain class literal.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, Animation::class.java), emptySet(), "appearAnimations")

    /**
     * Shared by progressColor and trackColor, both of which accept null from the JSON.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java, emptySet(), "progressColor")

    /**
     * Uses the boxed Boolean class so that fill can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fill")

    /**
     * Caches the reflected defaults constructor; concurrent first calls may each look it up, and
     * each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Progress>? = null

    /**
     * 43 is the exact length of the result: 21 characters for the prefix, 21 for the class name
     * and one for the closing parenthesis.
     */
    override fun toString() = buildString(43) {
        append("GeneratedJsonAdapter(").append("ElementModel.Progress").append(')') }

    override fun fromJson(reader: JsonReader): ElementModel.Progress {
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
        var trackColor: Color.Jsonized? = null
        // These are placeholders only: while their mask bit stays set, the defaults constructor
        // ignores these values and applies the declared defaults.
        var indeterminate: Boolean = false
        var horizontal: Boolean = false
        var fill: Boolean? = null
        // Bits are cleared for properties with default values that were present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required property throws unexpectedNull here on an explicit JSON null, and
                // throws missingProperty after the loop if its name never appeared.
                0 -> { tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader) }
                1 -> { size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader) }
                2 -> { position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader) }
                3 -> { visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader) }
                4 -> { appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader) }
                // hideTime is nullable, like progressColor and trackColor, so a JSON null is
                // stored as is.
                5 -> { hideTime = hideTimeAdapter.fromJson(reader) }
                6 -> { mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader) }
                7 -> { onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader) }
                // Only the four defaulted properties clear a bit, each at the position of its
                // parameter index: appearAnimations is parameter 8, so its bit is 0x100.
                8 -> { appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader); mask = mask and 0x100.inv() }
                9 -> { progressColor = colorAdapter.fromJson(reader) }
                10 -> { trackColor = colorAdapter.fromJson(reader) }
                11 -> { indeterminate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indeterminate", "indeterminate", reader); mask = mask and 0x800.inv() }
                12 -> { horizontal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horizontal", "horizontal", reader); mask = mask and 0x1000.inv() }
                // The bit is cleared even when fill is null, so an explicit null overrides the
                // default instead of falling back to it.
                13 -> { fill = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x2000.inv() }
            }
        }
        reader.endObject()

        // Clearing bits 0x100, 0x800, 0x1000 and 0x2000 from -1 gives -1 - 14592 = -14593, which
        // means every defaulted property was present. The appearAnimations!! below cannot fail,
        // because that bit is only cleared after a non-null read.
        if (mask == -14593) {
            return ElementModel.Progress(tag ?: throw Util.missingProperty("tag", "tag", reader), size ?: throw Util.missingProperty("size", "size", reader),
                    position ?: throw Util.missingProperty("position", "position", reader), visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                    appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader), hideTime, mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    onClick ?: throw Util.missingProperty("onClick", "onClick", reader), appearAnimations!!, progressColor, trackColor,
                    indeterminate, horizontal, fill)
        }
        // Some defaulted properties are missing: use the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ElementModel.Progress> = constructorRef ?: ElementModel.Progress::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
                TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
                Color.Jsonized::class.java, Color.Jsonized::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with their declared
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(tag ?: throw Util.missingProperty("tag", "tag", reader), size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader), visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader), hideTime, mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader), appearAnimations, progressColor, trackColor,
                indeterminate, horizontal, fill, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ElementModel.Progress?) {
        // A null model is rejected; callers that may pass null must wrap this adapter with
        // nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Properties are written in the same order as the options names, whether or not they were
        // defaulted when read.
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
        JsonBooleanWriter.writeRequired(value.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("progressColor")
        colorAdapter.toJson(writer, value.progressColor)
        writer.name("trackColor")
        colorAdapter.toJson(writer, value.trackColor)
        writer.name("indeterminate")
        JsonBooleanWriter.writeRequired(value.indeterminate, booleanAdapter, writer, "horizontal")
        JsonBooleanWriter.writeRequired(value.horizontal, booleanAdapter, writer, "fill")
        // fill goes through the boxed adapter, so a null value is passed to it as null rather than
        // being unboxed.
        nullableBooleanAdapter.toJson(writer, value.fill)

        writer.endObject()
    }
}
