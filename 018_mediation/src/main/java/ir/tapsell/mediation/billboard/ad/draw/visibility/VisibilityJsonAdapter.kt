package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Generated code from Moshi Kotlin codegen plugin. DO NOT EDIT!
internal class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "portrait")

    override fun fromJson(reader: JsonReader): Visibility {
        var portrait: Boolean? = null
        var landscape: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> portrait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                1 -> landscape = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Visibility(
            portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
            landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Visibility?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portrait")
        booleanAdapter.toJson(writer, value_.portrait)

        writer.name("landscape")
        booleanAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Visibility").append(')')
    }
}
