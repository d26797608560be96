/*
 * Converts AdRequest.Rewarded to and from a JSON object with the single required string key
 * "zoneId". Unknown keys are skipped on read, and the string value goes through a String adapter
 * obtained once from Moshi.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Rewarded

class AdRequest_RewardedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rewarded>() {
  /**
   * selectName returns 0 for "zoneId" and -1 for any key not listed here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdRequest.Rewarded").append(')') }

  override fun fromJson(reader: JsonReader): Rewarded {
    var zoneId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value throws unexpectedNull at once; a missing key is caught only after
        // the whole object is consumed.
        0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Repeated "zoneId" keys overwrite each other, so the last one wins.
    return Rewarded(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Rewarded?) {
    // A nullable value has to be wrapped with nullSafe; otherwise a null throws here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }
}
