/*
 * Converts WaterfallResponse.RewardedVideo to and from a JSON object with the keys waterfallId,
 * adType and waterfall, passing each value to an adapter from Moshi. fromJson reads the keys in
 * any order and records in a bit mask whether adType appeared. It then calls either the plain
 * constructor or a defaults constructor that it loads by reflection and caches.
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
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  private val listAdapter: JsonAdapter<List<AdNetworkAdConfigData.RewardedVideo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdNetworkAdConfigData.RewardedVideo::class.java), emptySet(), "waterfall")

  /**
   * Set on first use of the defaults constructor; two threads racing here only look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.RewardedVideo>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.RewardedVideo").append(')')
  }

  override fun fromJson(reader: JsonReader): WaterfallResponse.RewardedVideo {
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<AdNetworkAdConfigData.RewardedVideo>? = null
    // Starts with all bits set; only bit 1 is cleared, when adType is read, so 0xfffffffd means
    // adType was present and -1 means it was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key given with a JSON null fails here with unexpectedNull, while a key that is
          // absent fails later with missingProperty.
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          waterfall = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: with all three keys, mask0 is -1 and 0xfffffffd = 0xfffffffd, so this branch runs;
    // without adType, mask0 stays -1 and the defaults constructor is used.
    if (mask0 == 0xfffffffd.toInt()) {
      // All constructor arguments are present
      @Suppress("UNCHECKED_CAST")
      return WaterfallResponse.RewardedVideo(
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          adType = adType ?: throw NullPointerException("null cannot be cast to non-null type ir.tapsell.mediation.ad.AdType"),
          waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WaterfallResponse.RewardedVideo> =
          this.constructorRef ?: WaterfallResponse.RewardedVideo::class.java.getDeclaredConstructor(
          String::class.java, AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // adType goes in as null, and set bit 1 of the mask tells the synthetic constructor to use
      // its declared default; the final null fills the marker parameter.
      return localConstructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.RewardedVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value_.adType)
    writer.name("waterfall")
    listAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}
