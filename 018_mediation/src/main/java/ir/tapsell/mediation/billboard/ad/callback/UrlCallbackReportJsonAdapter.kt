/*
 * Converts UrlCallbackReport to and from JSON, using suggestionId as the key for adId. fromJson
 * gathers keys into locals and records in a bit mask whether the optional message key appeared.
 * That mask decides which constructor builds the result: the normal one, or the Kotlin
 * default-argument constructor, which is found by reflection and cached. toJson always writes all
 * four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {
    /**
     * Index order here matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "tag", "success",
        "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    /**
     * Unlike stringAdapter, this adapter accepts JSON null, which is how message can end up null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null

    override fun toString(): String {
        return StringBuilder(39).run {
            append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // All bits set means every defaultable parameter still takes its default. Bit 3 (0x8)
        // stands for message, the fourth constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                    "suggestionId", reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                    "tag", reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                    "success", reader)
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept instead of being replaced by the default.
                    mask0 = mask0 and (0x00000008.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With message present, the mask is -1 with bit 3 cleared, which equals 0xfffffff7, so the
        // plain constructor receives the value that was read. If message was absent, the mask
        // stays -1 and the else branch runs.
        if (mask0 == 0xfffffff7.toInt()) {
            return UrlCallbackReport(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UrlCallbackReport> = constructorRef ?:
                UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The trailing mask and null marker are the extra arguments of the default-argument
            // constructor. Because bit 3 is still set, it substitutes the declared default null
            // for message.
            return localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)

        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)

        writer.name("success")
        booleanAdapter.toJson(writer, value.success)

        writer.name("message")
        // A null message goes to the nullable adapter, which emits a JSON null instead of failing.
        nullableStringAdapter.toJson(writer, value.message)

        writer.endObject()
    }
}
