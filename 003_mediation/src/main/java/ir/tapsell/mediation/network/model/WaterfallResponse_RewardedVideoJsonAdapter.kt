/*
 * Converts WaterfallResponse.RewardedVideo to and from JSON with the keys id, adType and
 * waterfall, using Moshi adapters for String, AdType and a list of
 * AdNetworkAdConfigData.RewardedVideo. id and waterfall are required on every path. adType alone
 * has a default, so fromJson tracks only whether it was present. If adType was read, the
 * constructor runs directly; otherwise a cached reflected defaults constructor receives the mask
 * and supplies adType.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import java.lang.reflect.Constructor

internal class WaterfallResponse_RewardedVideoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.RewardedVideo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "adType", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  /**
   * Types.newParameterizedType builds List<AdNetworkAdConfigData.RewardedVideo>, so Moshi returns
   * a list adapter that knows its element type.
   */
  private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfigData.RewardedVideo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdNetworkAdConfigData.RewardedVideo::class.java), emptySet(), "waterfall")

  /**
   * The capacity of 53 is the exact output length: the 21-character prefix, the 31-character class
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.RewardedVideo").append(')') }


  
  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.RewardedVideo>? = null
  override fun fromJson(reader: JsonReader): WaterfallResponse.RewardedVideo {
    var id: String? = null
    var adType: AdType? = null
    var waterfall: List<AdNetworkAdConfigData.RewardedVideo>? = null
    // Only bit 1, which is adType's position, is ever cleared; the bits for id (0) and waterfall
    // (2) stay set because those parameters have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType",
              "adType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","waterfall":[]} leaves mask0 at -1 rather than 0xfffffffd, so the
    // reflected path runs and adType takes its default.
    return if (mask0 == 0xfffffffd.toInt()) {
      // Every parameter with a default value was present, so the constructor is called directly.
      WaterfallResponse.RewardedVideo(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          adType = adType as AdType,
          waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // We have to use the constructor; either because there is at least one parameter
      // absent in the JSON or because we encountered unknown names which forces us
      // to supply an updated temporary mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WaterfallResponse.RewardedVideo> = this.constructorRef ?:
          WaterfallResponse.RewardedVideo::class.java.getDeclaredConstructor(String::class.java,
          AdType::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also
          { this.constructorRef = it }
      // Here adType is null, and bit 1 tells the constructor to use its default instead; a missing
      // id or waterfall still throws before the call. The lookup uses the raw List class because
      // generic types are erased.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes the three keys in options order; a null value throws because this adapter is not
   * null-safe on its own.
   */
  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.RewardedVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value_.adType)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}
