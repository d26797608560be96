/*
 * Converts ClockConfigModel to and from a JSON object with a single ntpHosts field, and hands the
 * list itself to Moshi's List<String> adapter. fromJson walks the object's names, skips any
 * unknown ones, and fails if ntpHosts is absent or null. toJson throws on a null model.
 */
package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [ClockConfig.ClockConfigModel] with Moshi.
 */
internal class ClockConfig_ClockConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClockConfig.ClockConfigModel>() {
    public override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("ClockConfig.ClockConfigModel").append(')')
        }

    /**
     * selectName returns index 0 for the name ntpHosts and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ntpHosts")

    private val ntpHostsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ntpHosts")

    public override fun fromJson(reader: JsonReader): ClockConfig.ClockConfigModel {
        var _reader: JsonReader = reader
        var ntpHosts: List<String>? = null
        reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A JSON null for ntpHosts throws here at once rather than leaving the field
                // unset, and a repeated key overwrites the earlier value.
                0 -> ntpHosts = ntpHostsAdapter.fromJson(_reader) ?: throw
                        Util.unexpectedNull("ntpHosts", "ntpHosts", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // A missing key reaches this point as null and throws missingProperty, so a model is never
        // built without a host list.
        return ClockConfig.ClockConfigModel(
            ntpHosts = ntpHosts ?: throw Util.missingProperty("ntpHosts", "ntpHosts", _reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ClockConfig.ClockConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ntpHosts")
        ntpHostsAdapter.toJson(writer, value_.ntpHosts)
        writer.endObject()
    }
}
