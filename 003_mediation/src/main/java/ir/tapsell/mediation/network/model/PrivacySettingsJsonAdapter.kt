/*
 * Converts PrivacySettings to and from JSON with Moshi, using one delegate adapter per field, each
 * built once from the Moshi instance. Parsing collects the three values by key and skips unknown
 * keys. Only after the whole object is read does it build the result, so a missing required field
 * is detected at the end. Writing names all three keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

internal class PrivacySettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus",
      "sdkConsentStatus", "installationSource")

  private val userConsentStatusAdapter: JsonAdapter<UserConsentStatus> =
      moshi.adapter<UserConsentStatus>(UserConsentStatus::class.java, emptySet(),
      "userConsentStatus")

  private val sdkConsentStatusAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "sdkConsentStatus")

  private val installationSourceAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "installationSource")

  /**
   * 37 is the exact length of the result: 21 for the prefix, 15 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PrivacySettings").append(')')
      }

  override fun fromJson(reader: JsonReader): PrivacySettings {
    var userConsentStatus: UserConsentStatus? = null
    var sdkConsentStatus: Boolean? = null
    var installationSource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as JSON null fails at once with unexpectedNull, which names both
        // the Kotlin property and the JSON key.
        0 -> userConsentStatus = userConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userConsentStatus", "userConsentStatus", reader)
        1 -> sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)
        // installationSource accepts null, and it stays null if the key never appears.
        2 -> installationSource = installationSourceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared fail here with missingProperty; a repeated key keeps its
    // last value.
    return PrivacySettings(
        userConsentStatus = userConsentStatus ?: throw Util.missingProperty("userConsentStatus",
            "userConsentStatus", reader),
        sdkConsentStatus = sdkConsentStatus ?: throw Util.missingProperty("sdkConsentStatus",
            "sdkConsentStatus", reader),
        installationSource = installationSource,
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivacySettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userConsentStatus")
    userConsentStatusAdapter.toJson(writer, value_.userConsentStatus)
    writer.name("sdkConsentStatus")
    sdkConsentStatusAdapter.toJson(writer, value_.sdkConsentStatus)
    writer.name("installationSource")
    installationSourceAdapter.toJson(writer, value_.installationSource)
    writer.endObject()
  }
}
