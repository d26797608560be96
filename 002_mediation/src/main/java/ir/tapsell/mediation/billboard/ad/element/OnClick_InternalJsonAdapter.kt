/*
 * Converts OnClick.Internal to and from a JSON object whose one required key, "action", holds an
 * Action enum value. The enum conversion itself is left to an adapter obtained from Moshi.
 * fromJson collects action, skips other keys and fails if action is absent. toJson emits just that
 * key. Kind stays out of the JSON because Internal fixes it.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.BillboardStringBuilder

internal class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.Internal>() {
    val options: JsonReader.Options = JsonReader.Options.of("action")

    /**
     * This adapter, not the code here, decides which JSON strings map to DISMISS, MUTE or
     * NO_ACTION.
     */
    val actionAdapter: JsonAdapter<OnClick.Internal.Action> =
        MoshiAdapters.adapter(
            moshi, OnClick.Internal.Action::class.java, "action",
            "moshi.adapter(OnClick.In\u2026va, emptySet(), \"action\")"
        )

    override fun toString(): String {
        // 38 is the length of "GeneratedJsonAdapter(OnClick.Internal)".
        return BillboardStringBuilder.build(
            38, "GeneratedJsonAdapter(OnClick.Internal)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }

    override fun fromJson(reader: JsonReader): OnClick.Internal {
        var actionValue: OnClick.Internal.Action? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actionValue = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action", "action", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent action throws instead of defaulting, so {} fails. A JSON null action has
        // already thrown at the read above.
        return OnClick.Internal(actionValue ?: throw Util.missingProperty("action", "action", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OnClick.Internal?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
