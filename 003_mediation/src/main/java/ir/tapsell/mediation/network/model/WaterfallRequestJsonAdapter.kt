/*
 * Converts WaterfallRequest to and from a JSON object with the keys connectionType, carrier,
 * privacySettings and extraParams, handing each value to an adapter taken from the Moshi instance
 * at construction. fromJson reads the keys in any order and records in a bit mask which
 * defaultable fields were present. It then builds the object either through the plain constructor
 * or through a cached reflective default-argument constructor. toJson always writes all four keys
 * in the same fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WaterfallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallRequest>() {

    /**
     * selectName returns indices in this order, so the when branches 0 to 3 must stay in step with
     * it.
     */
    private val options = JsonReader.Options.of(
        "connectionType",
        "carrier",
        "privacySettings",
        "extraParams"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "connectionType"
    )

    private val carrierAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "carrier")

    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(
        PrivacySettings::class.java, emptySet(), "privacySettings"
    )

    private val extraParamsAdapter = moshi.adapter<ExtraParams?>(
        ExtraParams::class.java, emptySet(), "extraParams"
    )

    @Volatile
    private var constructorRef: Constructor<WaterfallRequest>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): WaterfallRequest {

        var connectionType: String? = null

        var carrier: String? = null

        var privacySettings: PrivacySettings? = null

        var extraParams: ExtraParams? = null

        // All bits start set. Bit 0x4 is cleared once privacySettings is read and bit 0x8 once
        // extraParams is read, and a bit still set tells the constructor to use that parameter's
        // default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here, while an absent key is only caught after the
                // loop.
                0 -> connectionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "connectionType", "connectionType", reader
                )

                1 -> carrier = carrierAdapter.fromJson(reader)

                2 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacySettings", "privacySettings", reader
                    )
                    mask = mask and (0x4.inv())
                }

                3 -> {
                    // Use default value if absent.
                    extraParams = extraParamsAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
            }
        }
        reader.endObject()

        // 0xfffffff3 is -1 with bits 0x4 and 0x8 cleared, so this branch runs only when both
        // fields appeared. If only privacySettings was sent, the mask is 0xfffffffb, so the else
        // branch runs and extraParams takes its default.
        return if (mask == (0xfffffff3).toInt()) {

            val p0 = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader)

            // The cast cannot fail here, because bit 0x4 is cleared only after a non-null
            // privacySettings was assigned.
            WaterfallRequest(
                connectionType = p0, carrier, privacySettings as PrivacySettings, extraParams
            )
        } else {
            @Suppress("UNCHECKED_CAST")

            val localConstructor: Constructor<WaterfallRequest> = constructorRef ?: (WaterfallRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, PrivacySettings::class.java, ExtraParams::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<WaterfallRequest>).also {

                constructorRef = it

            }

            val p0 = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader)
            // The final null fills the marker parameter, and null slots for absent fields are
            // replaced by defaults wherever the mask bits are still set.
            localConstructor.newInstance(
                p0, carrier, privacySettings, extraParams, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("connectionType")
        stringAdapter.toJson(writer, value.connectionType)

        writer.name("carrier")
        carrierAdapter.toJson(writer, value.carrier)

        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)

        writer.name("extraParams")
        extraParamsAdapter.toJson(writer, value.extraParams)

        writer.endObject()
    }
}
