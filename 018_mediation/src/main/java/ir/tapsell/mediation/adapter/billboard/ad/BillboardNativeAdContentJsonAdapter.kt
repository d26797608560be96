/*
 * Moshi adapter that turns a BillboardNativeAdContent into a JSON object with six string fields
 * and back. Only adId is required. The other five may be absent or null. When reading, keys are
 * matched by their position in options and unknown keys are skipped. When writing, all six names
 * are always emitted in a fixed order.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BillboardNativeAdContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdContent>() {

    /**
     * The order of these names sets the indices 0 to 5 in fromJson's when, so reordering them
     * changes which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adId", "title", "description", "iconUrl",
            "callToActionText", "imageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "adId")

    /**
     * Same String lookup as stringAdapter. Keeping it separate lets the five optional fields
     * accept null while adId does not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(" + "BillboardNativeAdContent" + ")"

    /**
     * Every field starts as null, so a key that never appears leaves its field null. For adId,
     * that null is the signal for the missing-property error below.
     */
    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"adId":"a","x":1,"title":null} sets adId to "a", skips x, and leaves
            // title null. If a key appears twice, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for adId fails here with unexpectedNull. A missing adId
                // key only fails after endObject, with missingProperty.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                    "adId", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BillboardNativeAdContent(
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
                title = title,
                description = description,
                iconUrl = iconUrl,
                callToActionText = callToActionText,
                imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdContent?) {
        // Nullable input is rejected outright. Callers that need to write null must use a nullSafe
        // wrapper.
        if (value  == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("title")
        // Null optional fields go through the nullable adapter, so whether their keys appear
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value.callToActionText)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
