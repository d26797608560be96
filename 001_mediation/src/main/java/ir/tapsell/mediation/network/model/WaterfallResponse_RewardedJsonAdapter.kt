/*
 * Converts WaterfallResponse.Rewarded to and from JSON with Moshi, handing each field to a String,
 * AdType or RawAdNetworkAdConfig.Rewarded list adapter obtained from the Moshi instance at
 * construction. Reading matches names against a fixed options table, skips unknown names, and
 * records in a bit mask whether adType arrived. If it did, the primary constructor is called; if
 * not, a reflectively found defaults constructor, cached in a volatile field, receives the mask so
 * the class's own default fills adType. Writing emits all three fields in a fixed order.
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

public class WaterfallResponse_RewardedJsonAdapter(moshi: Moshi) :
  JsonAdapter<WaterfallResponse.Rewarded>() {
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')')
     }

  /**
   * The position of each name in this table is the case number that selectName returns in
   * fromJson, so this order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Rewarded::class.java),
      emptySet(), "waterfall")

  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.Rewarded>? = null

  public override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
    // Every bit starts set, and a set bit means that parameter is still missing; only bit 1
    // (adType, the second parameter) is ever cleared, so reading adType turns -1 into 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here at once, while an absent waterfallId or waterfall
        // throws missingProperty only after the whole object is consumed; a repeated name keeps
        // its last value.
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
      }
    }
    reader.endObject()
    // This branch is reached only after a non-null adType was read, so the cast below cannot meet
    // null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallResponse.Rewarded(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdType,
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WaterfallResponse.Rewarded> = this.constructorRef ?:
          WaterfallResponse.Rewarded::class.java.getDeclaredConstructor(String::class.java,
          AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Rewarded?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value_.adType)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}
