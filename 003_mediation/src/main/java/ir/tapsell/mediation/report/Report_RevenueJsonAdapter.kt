/*
 * Converts Report.Revenue to and from a JSON object with twelve named keys. fromJson reads each
 * key through a per-type adapter into a local variable, skips unknown keys and tracks in a bitmask
 * which defaulted constructor parameters were supplied. It then builds the report either through
 * the plain constructor or through a reflected defaults constructor. The time and id fields are
 * set on the result afterwards. toJson writes all twelve keys in a fixed order. The property
 * connectionType is read from and written to the JSON key "connection".
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Report_RevenueJsonAdapter(
  moshi: Moshi
) :
  JsonAdapter<Report.Revenue>() {
  /**
   * The index of each name here is the value selectName returns, and the when branches in fromJson
   * depend on this order; reordering the names would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId",
      "revenue", "privacySettings", "time", "id")
  /**
   * Shared by every non-null String field: requestId, zoneId, configId, waterfallId and id.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")
  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")
  private val subNetworkAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")
  private val requestResponseLatencyAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")
  private val revenueAdapter: JsonAdapter<AdRevenue> =
      moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")
  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Holds the reflected defaults constructor after its first lookup. If two threads race, each may
   * look it up once, and the results are the same.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Revenue>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Report.Revenue").append(')')
    }

  override fun fromJson(reader: JsonReader): Report.Revenue {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // All bits start set, meaning "use the default". Only bit 9 (0x200, privacySettings) is ever
    // cleared; the bits for time and id stay set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in options; both its name and its value are skipped so
      // the reader stays aligned.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        // The error names the property connectionType along with the JSON key "connection",
        // because the two differ.
        3 -> connectionType = connectionTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectionType", "connection", reader)
        // adNetwork and subNetwork accept JSON null and have no unexpectedNull check, so null may
        // stay.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        8 -> revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
            "revenue", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // privacySettings has a default value; mark it as provided
          mask = mask and 0x200.inv()
        }
        // time and id are left to their constructor defaults and may be absent from the json
        10 -> time = requestResponseLatencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        11 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    // When privacySettings is present, the mask becomes -1 and not 0x200 = 0xfffffdff, and the
    // plain constructor is used. When it is absent, the mask stays -1 and the defaults constructor
    // fills in privacySettings, time and id.
    val result: Report.Revenue =
      if (mask == 0xfffffdff.toInt()) {
        Report.Revenue(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings!!
        )
      } else {
        // Finds the synthetic constructor that takes the twelve properties plus an int mask and a
        // marker argument; a set bit in the mask makes the constructor use that parameter's
        // default.
        val localConstructor: Constructor<Report.Revenue> = this.constructorRef ?:
            Report.Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
                Time::class.java, String::class.java, AdRevenue::class.java,
                PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                  constructorRef = it
                }
        // The time and id arguments are passed as null; their set mask bits make the constructor
        // ignore those nulls and apply the defaults.
        localConstructor.newInstance(
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            configId ?: throw Util.missingProperty("configId", "configId", reader),
            connectionType ?: throw Util.missingProperty("connectionType",
                "connection", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
            privacySettings, null, null,
            mask,
            null // DefaultConstructorMarker
        )
      }
    // keep the report's own time and id when the json has none
    result.time = time ?: result.time
    // Requires time and id to be mutable properties of Report.Revenue.
    result.id = id ?: result.id
    return result
  }

  /**
   * Non-null values only; callers that must write a null report need a nullSafe() wrapper around
   * this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    requestResponseLatencyAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("revenue")
    revenueAdapter.toJson(writer, value_.revenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    // The time field goes through the same Time adapter as requestResponseLatency, matching how
    // fromJson reads it.
    requestResponseLatencyAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
