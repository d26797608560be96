/*
 * Converts ElementModel.Webview objects to and from JSON objects with Moshi, handing each of the
 * twelve fields to a per-type adapter built once from the Moshi instance. Reading matches each
 * JSON name against a fixed options table and keeps the latest value for each field in locals. It
 * then checks the required fields and builds the object, either through the plain constructor or
 * through a cached reflective constructor that lets Kotlin fill in the default for
 * appearAnimations. Writing emits every field in a fixed order, and the mandatory flag goes
 * through a helper that also writes the following name. The options order, the when branch indices
 * and the mask bit must stay in step.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.BillboardStringBuilder
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor
import org.jetbrains.annotations.NotNull

/**
 * Holds one adapter per field type, all created when the adapter is constructed, so a single
 * instance can be reused across many reads and writes.
 */
class ElementModel_WebviewJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Webview>() {
    /**
     * selectName returns the index of a name in this list, so the order here fixes which when
     * branch in fromJson handles each name; reordering or inserting a name means renumbering those
     * branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
            "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
            "loadUrl", "loadContent", "contentType")

    /**
     * Shared by the three plain string fields tag, loadUrl and loadContent, for both reading and
     * writing.
     */
    @NotNull
    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java,
            "tag", "moshi.adapter(String::cl… emptySet(),\n      \"tag\")")

    @NotNull
    val sizeAdapter: JsonAdapter<Size> = MoshiAdapters.adapter(moshi, Size::class.java,
            "size", "moshi.adapter(Size::clas…java, emptySet(), \"size\")")

    @NotNull
    val positionAdapter: JsonAdapter<Position> = MoshiAdapters.adapter(moshi, Position::class.java,
            "position", "moshi.adapter(Position::…  emptySet(), \"position\")")

    @NotNull
    val visibilityAdapter: JsonAdapter<Visibility> = MoshiAdapters.adapter(moshi, Visibility::class.java,
            "visibility", "moshi.adapter(Visibility…emptySet(), \"visibility\")")

    @NotNull
    val appearTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(moshi, TriggerTime::class.java,
            "appearTime", "moshi.adapter(TriggerTim…emptySet(), \"appearTime\")")

    /**
     * A separate instance for the same TriggerTime type as appearTime; unlike appearTime, hideTime
     * is nullable and is accepted as null on read.
     */
    @NotNull
    val hideTimeAdapter: JsonAdapter<TriggerTime> = MoshiAdapters.adapter(moshi, TriggerTime::class.java,
            "hideTime", "moshi.adapter(TriggerTim…, emptySet(), \"hideTime\")")

    /**
     * Uses the primitive boolean class because mandatory is a non-null Boolean; in toJson it is
     * handed to JsonBooleanWriter rather than called directly.
     */
    @NotNull
    val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!,
            "mandatory", "moshi.adapter(Boolean::c…Set(),\n      \"mandatory\")")

    @NotNull
    val onClickAdapter: JsonAdapter<OnClick> = MoshiAdapters.adapter(moshi, OnClick::class.java,
            "onClick", "moshi.adapter(OnClick::c…tySet(),\n      \"onClick\")")

    /**
     * Built directly from Moshi with a parameterized List<Animation> type, so each list element is
     * converted as an Animation.
     */
    @NotNull
    val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Animation::class.java), emptySet(), "appearAnimations")

    @NotNull
    val contentTypeAdapter: JsonAdapter<ElementModel.Webview.ContentType> = MoshiAdapters.adapter(moshi,
            ElementModel.Webview.ContentType::class.java, "contentType",
            "moshi.adapter(ElementMod…mptySet(), \"contentType\")")

    @Volatile
    var constructorRef: Constructor<ElementModel.Webview>? = null

    /**
     * Returns a fixed description built by BillboardStringBuilder; it does not depend on any
     * parsed data.
     */
    override fun toString(): String {
        return BillboardStringBuilder.build(42, "GeneratedJsonAdapter(ElementModel.Webview)",
                "StringBuilder(capacity).…builderAction).toString()")
    }

    /**
     * Fields stay null until their name is read, and a duplicate name simply overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Webview {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var loadUrl: String? = null
        var loadContent: String? = null
        var contentType: ElementModel.Webview.ContentType? = null

        // Each bit cleared marks a defaulted constructor parameter that was read from the JSON
        var mask = -1
        // With mask at -1 every bit is set, so every defaultable parameter would take its default
        // unless its field appears below.
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options; an unknown key is skipped together
            // with its whole value, so extra fields do not break parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each required field rejects an explicit JSON null at once through
                // unexpectedNull, which names the property and the reader's path.
                0 -> {
                    tag = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = this.sizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = this.positionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("position", "position", reader)
                }
                3 -> {
                    visibility = this.visibilityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = this.appearTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                }
                // No null check here: a JSON null for hideTime is stored as null, and a missing
                // hideTime also stays null and is passed through as is.
                5 -> {
                    hideTime = this.hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                7 -> {
                    onClick = this.onClickAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                }
                8 -> {
                    appearAnimations = this.appearAnimationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations",
                                    reader)
                    // Clears bit 8, the position of appearAnimations among the constructor
                    // parameters: -1 and 0x100.inv() gives 0xFFFFFEFF, which is -257.
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    loadUrl = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("loadUrl", "loadUrl", reader)
                }
                10 -> {
                    loadContent = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("loadContent", "loadContent", reader)
                }
                11 -> {
                    contentType = this.contentTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentType", "contentType", reader)
                }
            }
        }
        // Required fields are checked only after endObject, so a missing one is reported after the
        // full object has been consumed.
        reader.endObject()

        // Equal only when bit 8 alone is cleared, that is, when appearAnimations was present; then
        // every value is known and the ordinary constructor runs without reflection. If
        // appearAnimations was absent the mask stays -1 and the defaults path below runs.
        if (mask == 0x100.inv()) {
            // Each required field that never appeared throws missingProperty, named after its JSON
            // key; hideTime is passed even when null.
            return ElementModel.Webview(
                    tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size = size ?: throw Util.missingProperty("size", "size", reader),
                    position = position ?: throw Util.missingProperty("position", "position",
                            reader),
                    visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
                            reader),
                    appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
                            reader),
                    hideTime = hideTime,
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
                            reader),
                    onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    appearAnimations = appearAnimations as List<Animation>,
                    loadUrl = loadUrl ?: throw Util.missingProperty("loadUrl", "loadUrl", reader),
                    loadContent = loadContent ?: throw Util.missingProperty("loadContent",
                            "loadContent", reader),
                    contentType = contentType ?: throw Util.missingProperty("contentType",
                            "contentType", reader)
            )
        }

        // Reached only when appearAnimations was absent; copying the volatile field into a local
        // gives one read and a non-null value for the rest of the method.
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // Looks up the synthetic constructor Kotlin emits for default arguments: the twelve
            // field types, then an Int bitmask and a DEFAULT_CONSTRUCTOR_MARKER slot. This list
            // must match the Webview primary constructor exactly, or the lookup throws
            // NoSuchMethodException.
            localConstructor = ElementModel.Webview::class.java.getDeclaredConstructor(
                    String::class.java, Size::class.java, Position::class.java,
                    Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType, OnClick::class.java, List::class.java,
                    String::class.java, String::class.java, ElementModel.Webview.ContentType::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // Passes the mask, here -1, so the constructor computes the default for appearAnimations
        // and ignores the null given in its slot; bits for parameters without defaults have no
        // effect. The trailing null fills the marker parameter. Required fields are still checked,
        // so a missing tag fails the same way on both paths.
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
                loadUrl ?: throw Util.missingProperty("loadUrl", "loadUrl", reader),
                loadContent ?: throw Util.missingProperty("loadContent", "loadContent", reader),
                contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
                mask, null
        )
    }

    /**
     * Writes every field unconditionally in a fixed order; a null value is rejected, so callers
     * wanting null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Webview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag")
        this.stringAdapter.toJson(writer, value_.tag)
        writer.name("size")
        this.sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        this.positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        this.visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        this.appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        this.hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        // Writes the boolean value, then the next name ("onClick")
        JsonBooleanWriter.write(value_.mandatory, this.booleanAdapter, writer, "onClick")
        // No writer.name("onClick") comes before this call because JsonBooleanWriter already wrote
        // that name; JsonWriter rejects two names in a row.
        this.onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        // appearAnimations is always written, even when it held its default value on read.
        this.appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("loadUrl")
        this.stringAdapter.toJson(writer, value_.loadUrl)
        writer.name("loadContent")
        this.stringAdapter.toJson(writer, value_.loadContent)
        writer.name("contentType")
        this.contentTypeAdapter.toJson(writer, value_.contentType)
        // Because appearAnimations is always written, reading this output back through fromJson
        // takes the plain-constructor path.
        writer.endObject()
    }

}
