/*
 * Converts the pause-layout section of an ad response between JSON and
 * AdResponseModel.PageModel.PauseLayout with Moshi. Incoming keys are matched against a prebuilt
 * options table, and each key's position in that table picks the branch in fromJson. appearTime
 * and dismissTime share one list adapter, while the dim level and the elements each use their own.
 * Reading skips unknown keys but rejects explicit nulls and missing keys. Writing emits all four
 * keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import kotlin.collections.emptySet

class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {
    /**
     * selectName returns a key's position here (0 to 3), so reordering these names means
     * reordering the branches in fromJson to match.
     */
    val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
            "windowDimLevel", "elements")

    /**
     * The "appearTime" label only feeds Moshi's error reporting; this same adapter also decodes
     * dismissTime.
     */
    val triggerTimesAdapter: JsonAdapter<List<TriggerTime>> = moshi.adapter<List<TriggerTime>>(Types.newParameterizedType(List::class.java, TriggerTime::class.java), emptySet(),
            "appearTime")

    val windowDimLevelAdapter: JsonAdapter<Float> = MoshiAdapters.adapter(moshi, Float::class.java,
            "windowDimLevel", "moshi.adapter(Float::cla…,\n      \"windowDimLevel\")")

    val elementsAdapter: JsonAdapter<List<ElementModel>> = moshi.adapter<List<ElementModel>>(Types.newParameterizedType(List::class.java, ElementModel::class.java), emptySet(),
            "elements")
    override fun toString(): String {
        return buildString(59) {
            append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout").append(')') }
    }



    override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
        // These nullable locals record whether each key has been seen; if a key repeats in the
        // JSON, the later value overwrites the earlier one.
        var appearTime: List<TriggerTime>? = null
        var dismissTime: List<TriggerTime>? = null
        var windowDimLevel: Float? = null
        var elements: List<ElementModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so both the name and its value are
            // skipped to keep the reader aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once instead of being treated as an absent
                // key.
                0 -> appearTime = this.triggerTimesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
                        "appearTime", reader)
                1 -> dismissTime = this.triggerTimesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
                2 -> windowDimLevel = this.windowDimLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windowDimLevel",
                        "windowDimLevel", reader)
                3 -> elements = this.elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
                        "elements", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails only after the whole object is
        // read; for example, {"elements":[]} fails on appearTime first.
        return AdResponseModel.PageModel.PauseLayout(
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
                        reader),
                windowDimLevel ?: throw Util.missingProperty("windowDimLevel", "windowDimLevel",
                        reader),
                elements ?: throw Util.missingProperty("elements", "elements", reader))
    }

    override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel.PauseLayout?) {
        // Null is rejected here, so nullable values must be written through a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appearTime")
        this.triggerTimesAdapter.toJson(writer, value.appearTime)
        writer.name("dismissTime")
        this.triggerTimesAdapter.toJson(writer, value.dismissTime)
        writer.name("windowDimLevel")
        this.windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
        writer.name("elements")
        this.elementsAdapter.toJson(writer, value.elements)
        writer.endObject()
    }
}
