/*
 * Converts AdNetworkFillResponse objects to and from JSON objects with the keys name, status,
 * latency, errorMessage and subNetworksResponse, handing each value to an adapter taken from the
 * Moshi instance at construction. fromJson reads keys in any order and skips unknown ones. It
 * records in a bit mask which defaultable fields were present, while name is required and has no
 * bit. When all four defaultable fields appear it calls the primary constructor, otherwise it
 * reflectively calls the defaults-aware constructor and caches it in constructorRef. toJson always
 * writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

public class AdNetworkFillResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkFillResponse>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 4 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "latency")

  private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Elements are decoded with Moshi's adapter for AdNetworkFillResponse itself, so sub-network
   * responses can nest inside one another.
   */
  private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "subNetworksResponse")

  @Volatile
  private var constructorRef: Constructor<AdNetworkFillResponse>? = null

  public override fun toString(): String =
      StringBuilder(43).apply {
          append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')') }.toString()

  public override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: Time? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null
    // All bits start set, and bits 1 to 4 are cleared as status, latency, errorMessage and
    // subNetworksResponse are read. A bit that is still set means that parameter falls back to its
    // default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null replaces
          // the default value.
          latency = latencyAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          errorMessage = errorMessageAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          subNetworksResponse = subNetworksResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
          mask = mask and 0xffffffef.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 has exactly bits 1 to 4 cleared. For example, a body with only name and status
    // leaves mask 0xfffffffd, which fails this test and takes the reflective path below.
    if (mask == 0xffffffe1.toInt()) {
      // All parameters with reflection defaults are assigned.
      return AdNetworkFillResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        status = status as AdNetworkFillStatus,
        latency = latency,
        errorMessage = errorMessage,
        subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
      )
    }
    // We have reflection defaults to look up, and at least one is absent, invoke the constructor.
    val localConstructor: Constructor<AdNetworkFillResponse> = this.constructorRef ?:
        AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
        AdNetworkFillStatus::class.java, Time::class.java, String::class.java, List::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells Kotlin's synthetic default constructor which arguments to replace with their
    // defaults, and the trailing null fills the marker parameter. A missing name throws before the
    // call.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        status,
        latency,
        errorMessage,
        subNetworksResponse,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("latency")
    latencyAdapter.toJson(writer, value_.latency)
    writer.name("errorMessage")
    errorMessageAdapter.toJson(writer, value_.errorMessage)
    writer.name("subNetworksResponse")
    subNetworksResponseAdapter.toJson(writer, value_.subNetworksResponse)
    writer.endObject()
  }
}
