package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Generated code from Moshi Kotlin codegen plugin. DO NOT EDIT!
internal class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.Internal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action")

    private val actionAdapter: JsonAdapter<ElementAction> =
        moshi.adapter(ElementAction::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): OnClick.Internal {
        var action: ElementAction? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action =
                    actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return OnClick.Internal(
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnClick.Internal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)

        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')')
    }
}
