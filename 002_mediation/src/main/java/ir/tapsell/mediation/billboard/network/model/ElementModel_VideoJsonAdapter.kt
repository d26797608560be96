/*
 * Converts the Video element model to and from JSON with Moshi, and gets each nested adapter once
 * from the Moshi instance at construction. Reading walks the object's keys through a fixed name
 * table and fills one local per property. It also records, in a bit mask, which defaulted
 * parameters actually appeared. When all of them appeared, the model is built with its constructor
 * directly; otherwise a cached reflective constructor receives the mask so the model's own
 * defaults fill the gaps. Writing emits every property in a fixed order, and a helper writes some
 * boolean values together with the following key.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

import java.lang.reflect.Constructor

internal class ElementModel_VideoJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Video>() {

    /**
     * selectName returns the position of the matched key in this table, and fromJson's branches 0
     * to 13 assume exactly this order, so reordering or inserting a name without renumbering the
     * branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
            "appearAnimations", "size", "shutterBackgroundColor", "keepShutterOnVideoRender",
            "keepContentOnPlayerReset", "url", "placeholder"
        )

    /**
     * The same string adapter reads and writes both tag and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tag"
    )

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(
        Position::class.java,
        emptySet(),
        "position"
    )

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(
        Visibility::class.java,
        emptySet(),
        "visibility"
    )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(),
        "appearTime"
    )

    /**
     * Has the same element type as appearTime but is declared nullable, since hideTime is a timing
     * field whose null is stored rather than rejected.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(),
        "hideTime"
    )

    /**
     * One boolean adapter serves mandatory and both keep flags, for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "mandatory"
    )

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(
        OnClick::class.java,
        emptySet(),
        "onClick"
    )

    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Animation::class.java),
        emptySet(),
        "appearAnimations"
    )

    private val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(
        MediaSize::class.java,
        emptySet(),
        "size"
    )

    /**
     * Nullable, and no mask bit is tracked for it, so an absent key and an explicit null both end
     * as null.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(
        Color.Jsonized::class.java,
        emptySet(),
        "shutterBackgroundColor"
    )

    /**
     * Nullable, yet its branch clears a mask bit, so an explicit null is kept while an absent key
     * falls back to the model's default.
     */
    private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(
        Placeholder::class.java,
        emptySet(),
        "placeholder"
    )

    /**
     * Filled on the first read that needs defaults and reused afterwards; it is volatile so other
     * threads see the stored constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Video>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ElementModel.Video)"

    /**
     * Required properties reject an explicit null at once through unexpectedNull, while absence is
     * only detected after the whole object is consumed, through missingProperty. A key repeated in
     * the input overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Video {
        var tag: String? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var size: MediaSize? = null
        var shutterBackgroundColor: Color.Jsonized? = null
        // Start as false rather than null because the reflective constructor takes primitive
        // booleans, and passing null there would fail even when the default is used.
        var keepShutterOnVideoRender: Boolean? = false
        var keepContentOnPlayerReset: Boolean? = false
        var url: String? = null
        var placeholder: Placeholder? = null
        // The defaults constructor reads bit i as "use the default for parameter i", so starting
        // with every bit set treats every parameter as defaulted. Only the branches for parameters
        // 7, 10, 11 and 13 clear a bit.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { // Unknown name, skip it.
                // Both the name and its value must be skipped so the reader lands on the next key;
                // unknown keys never raise an error.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
            }
            1 -> {
                position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
            }
            2 -> {
                visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
            }
            3 -> {
                appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
            }
            4 -> {
                // Null is accepted here and no bit changes, since hideTime has no tracked default.
                hideTime = hideTimeAdapter.fromJson(reader)
            }
            5 -> {
                mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
            }
            6 -> {
                onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
            }
            7 -> {
                appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                // Clears bit 7 (0x80); a null list throws before this line runs, so a cleared bit
                // always means a non-null list was read.
                mask = mask and 0xffffff7f.toInt()
            }
            8 -> {
                size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
            }
            9 -> {
                shutterBackgroundColor = colorAdapter.fromJson(reader)
            }
            10 -> {
                keepShutterOnVideoRender = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender", reader)
                // Clears bit 10 (0x400), so the value read replaces the default.
                mask = mask and 0xfffffbff.toInt()
            }
            11 -> {
                keepContentOnPlayerReset = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset", reader)
                // Clears bit 11 (0x800), so the value read replaces the default.
                mask = mask and 0xfffff7ff.toInt()
            }
            12 -> {
                url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
            13 -> {
                placeholder = placeholderAdapter.fromJson(reader)
                // Clears bit 13 (0x2000) even when the value is null, so an explicit null
                // overrides the default.
                mask = mask and 0xffffdfff.toInt()
            }
        } }
        reader.endObject()
        // Worked value: clearing 0x80, 0x400, 0x800 and 0x2000 from 0xffffffff gives 0xffffd37f,
        // so equality means all four defaulted parameters were present, which also guarantees the
        // appearAnimations cast below meets a list. Any other mask, such as 0xffffffff when none
        // appeared, takes the reflective path.
        if (mask == 0xffffd37f.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be called directly.
            return ElementModel.Video(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                size = size ?: throw Util.missingProperty("size", "size", reader),
                shutterBackgroundColor = shutterBackgroundColor,
                keepShutterOnVideoRender = keepShutterOnVideoRender,
                keepContentOnPlayerReset = keepContentOnPlayerReset,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ElementModel.Video> = this.constructorRef ?:
            (ElementModel.Video::class.java.getDeclaredConstructor(
                String::class.java,
                Position::class.java,
                Visibility::class.java,
                TriggerTime::class.java,
                TriggerTime::class.java,
                Boolean::class.javaPrimitiveType,
                OnClick::class.java,
                List::class.java,
                MediaSize::class.java,
                Color.Jsonized::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Placeholder::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it })
        // Passes the mask as the extra int argument and null for the marker. Where a bit is still
        // set, the constructor ignores the matching argument and uses its default; for example, a
        // missing appearAnimations passes null with bit 7 set. Required properties are still
        // checked, so a missing tag throws on this path too.
        return localConstructor.newInstance(
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            position ?: throw Util.missingProperty("position", "position", reader),
            visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
            hideTime,
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
            appearAnimations,
            size ?: throw Util.missingProperty("size", "size", reader),
            shutterBackgroundColor,
            keepShutterOnVideoRender,
            keepContentOnPlayerReset,
            url ?: throw Util.missingProperty("url", "url", reader),
            placeholder,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * A null model throws instead of writing JSON null; callers that need nulls must wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Video?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        // With Moshi's default writer setting, a null value also drops the pending name, so null
        // nullable properties can be left out of the output entirely.
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // Writes the boolean value, then the name of the next property.
        JsonBooleanWriter.writeBoolean(value_.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("shutterBackgroundColor")
        colorAdapter.toJson(writer, value_.shutterBackgroundColor)
        writer.name("keepShutterOnVideoRender")
        // The helper is chained twice here. This call writes keepShutterOnVideoRender's value and
        // the key keepContentOnPlayerReset, and the next call writes that value and the key url.
        // That is why no name call comes before either of them or before the url value.
        JsonBooleanWriter.writeBoolean(value_.keepShutterOnVideoRender, booleanAdapter, writer, "keepContentOnPlayerReset")
        JsonBooleanWriter.writeBoolean(value_.keepContentOnPlayerReset, booleanAdapter, writer, "url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        // Closes the object only after placeholder, which is always the last key emitted.
        writer.endObject()
    }
}
