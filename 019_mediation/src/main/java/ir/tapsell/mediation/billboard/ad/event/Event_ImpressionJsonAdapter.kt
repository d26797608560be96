/*
 * Converts Event.Impression to and from a JSON object with the fields suggestionId, time and id;
 * suggestionId carries the adId property. While reading, a bit mask records which fields that have
 * constructor defaults were found. When both time and id appear, the constructor is called
 * directly; otherwise a reflected defaults constructor is used and cached for later reads. Writing
 * always emits all three fields.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Impression>() {
    /**
     * The order here sets the branch numbers in fromJson: 0 is suggestionId, 1 is time and 2 is
     * id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
        emptySet(), "time")

    /**
     * Looked up on the first read that lacks time or id, then reused; volatile, so a value stored
     * by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Impression>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Event.Impression").append(')')
    }

    override fun fromJson(reader: JsonReader): Event.Impression {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        // Starts with every bit set; bit 1 marks time as still missing and bit 2 marks id as still
        // missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here, while an absent suggestionId fails only after
                    // the loop.
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "suggestionId", reader)
                }

                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                    // $mask and 0xfffffffd
                    mask = mask and 2.inv()
                }

                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // $mask and 0xfffffffb
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both fields found, mask is -1 with bits 1 and 2 cleared, which is 0xfffffff9.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Event.Impression(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.Impression> = this.constructorRef ?:
            Event.Impression::class.java.getDeclaredConstructor(String::class.java,
                Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; with only
            // suggestionId and time read, mask is 0xfffffffb, so id takes its default and the null
            // passed for it is ignored.
            return localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Event.Impression?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
