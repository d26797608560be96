/*
 * Reads and writes OnClick.Internal as a JSON object with one required key, action, holding an
 * OnClick.Internal.Action. The JSON form of the enum is left to the adapter that Moshi supplies
 * for that type. Parsing ignores unknown keys and throws when action is null or absent. Writing
 * throws for a null value.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnClick_InternalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  /**
   * This adapter comes from the Moshi instance passed in, so how JSON values map to MUTE, DISMISS
   * or NO_ACTION depends on how that instance is set up.
   */
  private val actionAdapter: JsonAdapter<OnClick.Internal.Action> = moshi.adapter(OnClick.Internal.Action::class.java, emptySet(), "action")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')') }

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    var action: OnClick.Internal.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A value that the enum adapter cannot map fails there, before this null check is reached.
        0 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check comes after endObject, so the whole object is consumed before a missing action is
    // reported.
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
