/*
 * Converts ElementModel.Video to and from a JSON object with Moshi, handing each property to an
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order and
 * matches them by their index in options. A bitmask records which of the four defaulted properties
 * (appearAnimations, keepShutterOnVideoRender, keepContentOnPlayerReset, placeholder) appeared.
 * When all four appeared it calls Video's constructor directly; otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection, cached in constructorRef. toJson writes the
 * properties back in a fixed order and routes the three booleans through JsonBooleanWriter.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import ir.tapsell.mediation.billboard.network.model.ElementModel.Video
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION", "unused", "UNCHECKED_CAST", "RedundantVisibilityModifier", "SpellCheckingInspection",
    "ReplaceJavaStaticMethodWithKotlinAnalog"
)
/**
 * Adapters are resolved once here, so the given Moshi must already be able to build an adapter for
 * every property type, or construction fails.
 */
public class ElementModel_VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * Each key's position in this list is the index selectName returns, and fromJson's branches
     * and mask bits depend on it. Adding or reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "size",
        "shutterBackgroundColor",
        "keepShutterOnVideoRender",
        "keepContentOnPlayerReset",
        "url",
        "placeholder")

    /**
     * Shared by both string keys, tag and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(),
        "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(),
        "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(),
        "appearTime")

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(),
        "hideTime")

    /**
     * One Boolean adapter serves mandatory, keepShutterOnVideoRender and keepContentOnPlayerReset,
     * for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * Built with a parameterized List<Animation> type so each element goes through Moshi's
     * Animation adapter.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
        "appearAnimations")

    private val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java, emptySet(), "size")

    private val shutterBackgroundColorAdapter: JsonAdapter<Jsonized> = moshi.adapter(Jsonized::class.java, emptySet(),
        "shutterBackgroundColor")

    private val placeholderAdapter: JsonAdapter<Placeholder> = moshi.adapter(Placeholder::class.java, emptySet(),
        "placeholder")

    /**
     * Filled lazily by the first object that lacks a defaulted key. Volatile lets other threads
     * see the cached constructor, and concurrent first calls at worst each look it up and store an
     * equal value.
     */
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ElementModel.Video").append(')')
    }

    /**
     * Throws if a required key is absent or a non-nullable key holds JSON null. Unknown keys are
     * skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Video {
        var tag: String? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var size: MediaSize? = null
        var shutterBackgroundColor: Jsonized? = null
        // These two start as false only to fill their argument slots. When their keys are absent,
        // the defaults constructor ignores the passed value and uses Video's own default.
        var shutterOnVideoRender: Boolean? = false
        var playerReset: Boolean? = false
        var url: String? = null
        var placeholder: Placeholder? = null
        // Every bit starts set. Bit n is cleared when the key at options index n is read, but only
        // for the defaulted properties at indices 7, 10, 11 and 13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
                    reader)
                2 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
                    "visibility", reader)
                3 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
                    "appearTime", reader)
                // hideTime accepts JSON null, and leaving the key out also passes null.
                4 -> hideTime = hideTimeAdapter.fromJson(reader)
                5 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                    "mandatory", reader)
                6 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                7 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appearAnimations", "appearAnimations", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                // Also nullable, so an absent or null color both become null.
                9 -> shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
                10 -> {
                    shutterOnVideoRender = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "keepShutterOnVideoRender", "keepShutterOnVideoRender", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    playerReset = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keepContentOnPlayerReset",
                            "keepContentOnPlayerReset", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                13 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces Video's default with null.
                    placeholder = placeholderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffd37f is -1 with bits 0x80, 0x400, 0x800 and 0x2000 cleared (0x2c80 in all), which
        // happens only when all four defaulted keys were read. For example, if only
        // appearAnimations appeared, mask0 is 0xffffff7f and the reflective path runs. On the
        // direct path, the cast of appearAnimations holds because clearing bit 7 required a
        // non-null read.
        if (mask0 == 0xffffd37f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Video(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                mediaSize = size ?: throw Util.missingProperty("size", "size", reader),
                backgroundColor = shutterBackgroundColor,
                keepShutterOnVideoRender = shutterOnVideoRender!!,
                keepOnPlayerReset = playerReset!!,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Video> = this.constructorRef ?:
                    Video::class.java.getDeclaredConstructor(String::class.java, Position::class.java,
                    Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType!!,
                    OnClick::class.java, List::class.java, MediaSize::class.java, Jsonized::class.java,
                    Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, String::class.java,
                    Placeholder::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // so the false or null passed at indices 10, 11 or 13 is ignored while those bits stay
            // set. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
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
                shutterOnVideoRender,
                playerReset,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder,
                mask0,
                null
            )
        }
    }

    /**
     * Emits keys in options order and reads the renamed Video properties mediaSize,
     * backgroundColor and keepOnPlayerReset for the keys size, shutterBackgroundColor and
     * keepContentOnPlayerReset.
     */
    override fun toJson(writer: JsonWriter, value_: Video?) {
        // Null root values are rejected here. Wrapping this adapter with nullSafe() handles them
        // before this point.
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
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // No writer.name call comes before the onClick value. Instead, the key onClick is passed
        // to JsonBooleanWriter.write together with the mandatory value and the shared Boolean
        // adapter.
        JsonBooleanWriter.write(value_.mandatory, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.mediaSize)
        writer.name("shutterBackgroundColor")
        shutterBackgroundColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("keepShutterOnVideoRender")
        // The same pattern applies here: each boolean write receives the name of the key that
        // follows it, supplying keepContentOnPlayerReset and then url.
        JsonBooleanWriter.write(value_.keepShutterOnVideoRender, booleanAdapter, writer, "keepContentOnPlayerReset")
        JsonBooleanWriter.write(value_.keepOnPlayerReset, booleanAdapter, writer, "url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        // placeholder comes last, matching its index 13 in options. The write order does not
        // constrain reading, since fromJson accepts keys in any order.
        writer.endObject()
    }
}
