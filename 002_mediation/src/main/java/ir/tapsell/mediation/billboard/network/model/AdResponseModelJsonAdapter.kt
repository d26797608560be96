/*
 * Converts AdResponseModel to and from JSON, with the model's id carried under the key
 * suggestionId. Reading fills nullable locals from per-field adapters and uses a bit mask to
 * record whether callbacks appeared. id, pages and rewardPages are required and non-null, while
 * callbacks may be null or absent. When callbacks is absent, the model is built through a
 * defaults-aware constructor that is found by reflection once and then cached. Writing always
 * emits all four keys.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.callback.Callback

import java.lang.reflect.Constructor

class AdResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId",
        "pages",
        "rewardPages",
        "callbacks",
    )

    /**
     * The id property is read and written under the JSON key suggestionId, not id.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdResponseModel.PageModel::class.java,
            ),
            emptySet(),
            "pages",
        )

    private val rewardPagesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "rewardPages",
    )

    /**
     * A JSON null for callbacks is accepted, unlike the other three fields.
     */
    private val callbacksAdapter: JsonAdapter<List<Callback>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Callback::class.java),
        emptySet(),
        "callbacks",
    )

    /**
     * Volatile, so a constructor found on one thread is visible to others. Concurrent first calls
     * may each repeat the same lookup.
     */
    @Volatile
    private var constructorCache: Constructor<AdResponseModel>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AdResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AdResponseModel {
        // All bits start set, marking every defaultable parameter as not supplied. Only bit 3
        // (value 8) is used, for callbacks.
        var constructorMask = -1
        var id: String? = null
        var pages: List<AdResponseModel.PageModel>? = null
        var rewardPages: List<String>? = null
        var callbacks: List<Callback>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "suggestionId",
                    reader,
                )

                1 -> pages = pagesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pages", "pages", reader)

                2 -> rewardPages = rewardPagesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rewardPages", "rewardPages", reader)

                3 -> {
                    callbacks = callbacksAdapter.fromJson(reader)
                    // Clearing bit 3 turns -1 into -9. This happens even when the value read is
                    // null, so an explicit null is passed instead of the model's default.
                    constructorMask = constructorMask and -9
                }
            }
        }
        reader.endObject()
        // Only the callbacks bit cleared: every parameter was read, so the primary constructor is used
        return if (constructorMask == -9) {
            AdResponseModel(
                id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
                pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
                rewardPages = rewardPages
                    ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
                callbacks = callbacks,
            )
        } else {
            // Reached only when callbacks was absent. The synthetic constructor takes the four
            // values plus the mask and a marker, and because bit 3 is still set it applies the
            // default for callbacks.
            val localConstructor: Constructor<AdResponseModel> = this.constructorCache
                ?: AdResponseModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorCache = it }
            // The required fields are checked before the call, so a missing id, pages or
            // rewardPages throws here. Callbacks goes in as null and is ignored because its bit is
            // set.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "suggestionId", reader),
                pages ?: throw Util.missingProperty("pages", "pages", reader),
                rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
                callbacks,
                constructorMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("suggestionId")
        idAdapter.toJson(writer, value.id)
        writer.name("pages")
        pagesAdapter.toJson(writer, value.pages)
        writer.name("rewardPages")
        rewardPagesAdapter.toJson(writer, value.rewardPages)
        writer.name("callbacks")
        callbacksAdapter.toJson(writer, value.callbacks)
        writer.endObject()
    }
}
