/*
 * Reads and writes Event.Click as a JSON object with suggestionId, time, id and elementTag.
 * fromJson matches each key to an option index and records in a bit mask which defaulted
 * parameters (time, id) were present. It then calls the constructor directly, or calls the
 * synthetic defaults constructor by reflection so absent fields get their Kotlin defaults. toJson
 * always writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {
    /**
     * The positions 0 to 3 here are the indices that selectName returns to the when branches in
     * fromJson, so reordering these names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "suggestionId", "time", "id", "elementTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
            emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null

    override fun toString(): String = StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("Event.Click").append(')').toString()

    override fun fromJson(reader: JsonReader): Event.Click {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var elementTag: String? = null

        // Every bit starts set; bit 1 (value 2) stands for time and bit 2 (value 4) for id, and a
        // bit is cleared once that value is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "suggestionId", reader)
                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                            "time", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
                        "elementTag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when both time and id were read does the mask equal -1 with 2 and 4 cleared,
        // 0xfffffff9, so the non-null assertions below hold; with time but no id the mask is
        // 0xfffffffb and the reflective path runs.
        if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Event.Click(
                    adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time = time!!,
                    id = id!!,
                    elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag",
                            reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Event.Click> = this.constructorRef ?:
                    Event.Click::class.java.getDeclaredConstructor(String::class.java,
                            Time::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Bits still set in mask0 tell the synthetic constructor to replace the null time or
            // id with its default; adId and elementTag have no default, so a missing one throws.
            return localConstructor.newInstance(
                    adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time,
                    id,
                    elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event.Click?) {
        // Null input is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is suggestionId rather than adId, matching the @Json name in Event and the name
        // read in fromJson.
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.endObject()
    }
}
