/*
 * Converts a media orientation size to and from a JSON object with Moshi, using the keys width,
 * height, dimensionRatio, padding and resizeMode. Each value goes through an adapter for its type,
 * built once from the given Moshi. While reading, a bit mask records which keys appeared. When all
 * were read, the mask picks the plain constructor; otherwise it picks a default-argument
 * constructor found by reflection and cached for later calls.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.ImageScaleMode
import java.lang.reflect.Constructor

class MediaSize_MediaOrientationSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaSize.MediaOrientationSize>() {
    /**
     * The position of each name sets the index selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("width", "height",
        "dimensionRatio", "padding", "resizeMode")

    val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
        moshi.adapter(DimensionSize::class.java, emptySet(), "width")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dimensionRatio")

    val paddingAdapter: JsonAdapter<Padding?> =
        moshi.adapter(Padding::class.java, emptySet(), "padding")

    val resizeModeAdapter: JsonAdapter<ImageScaleMode?> =
        moshi.adapter(ImageScaleMode::class.java, emptySet(), "resizeMode")

    /**
     * Set lazily by fromJson the first time a key is missing; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    var constructorRef:
            Constructor<MediaSize.MediaOrientationSize>? = null

    /**
     * 52 is the exact length: a 21-character prefix, the 30-character class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        var resizeMode: ImageScaleMode? = null
        // Starts with all bits set; reading key i clears bit i, so a bit still set marks that key
        // as absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = dimensionSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    height = dimensionSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    dimensionRatio = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    padding = paddingAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // A JSON null is rejected here, while an absent key is left to the constructor
                    // default.
                    resizeMode = resizeModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resizeMode", "resizeMode", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has the low five bits clear, so all keys were read; resizeMode cannot be null
        // then, as its bit clears only after a non-null read.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return MediaSize.MediaOrientationSize(
                width = width,
                height = height,
                dimensionRatio = dimensionRatio,
                padding = padding,
                resizeMode = resizeMode!!
            )
        } else {
            // A key was missing. The synthetic constructor takes the values, the mask and a
            // marker, and uses the declared default for each parameter whose bit is set. With only
            // resizeMode read, the mask is 0xFFFFFFEF, so the first four fall back to their
            // defaults.
            val localConstructor: Constructor<MediaSize.MediaOrientationSize> =
                this.constructorRef ?:
                MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
                    DimensionSize::class.java,
                    DimensionSize::class.java,
                    String::class.java,
                    Padding::class.java,
                    ImageScaleMode::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                resizeMode,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all five keys each time, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: MediaSize.MediaOrientationSize?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        dimensionSizeAdapter.toJson(writer, value_.width)
        writer.name("height")
        dimensionSizeAdapter.toJson(writer, value_.height)
        writer.name("dimensionRatio")
        stringAdapter.toJson(writer, value_.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value_.padding)
        writer.name("resizeMode")
        resizeModeAdapter.toJson(writer, value_.resizeMode)
        writer.endObject()
    }
}
