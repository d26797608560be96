/*
 * Converts Report.Impression.Clicked objects to and from JSON objects with Moshi. Each field is
 * handled by a per-type adapter, built once from the Moshi instance that is passed in. When
 * reading, each key is matched against the options table and its value is stored in a local
 * variable, while a bit mask records which of the three defaultable fields appeared. If all three
 * appeared, the primary constructor is called; otherwise a cached reflective constructor fills in
 * the defaults. When writing, all twelve fields are emitted in a fixed order, and connectionType
 * uses the key "connection".
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

import java.lang.reflect.Constructor

internal class Report_Impression_ClickedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Clicked>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; reordering it would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and id; the last argument only labels the
   * adapter and does not rename any JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(),
      "connectionType")

  /**
   * Only adNetwork and subNetwork are typed nullable, so an explicit JSON null for them is kept
   * rather than rejected.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Used for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java,
      emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java,
      emptySet(), "privacySettings")

  /**
   * Looked up on the first read that lacks a defaultable field, then reused; if two threads race,
   * both look up an equivalent constructor and either stored value works.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Clicked>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')') }

  override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Each cleared bit marks a parameter with a default value that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; a repeated key overwrites the earlier value, so the last one
      // wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a null value fails here through unexpectedNull, while an
        // absent key fails later through missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        // The JSON key is "connection", but the error reports the property name connectionType.
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connection",
            reader)
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
            "requestResponseLatency", reader)
        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTimeInfo",
            "deviceTimeInfo", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
              "privacySettings", reader)
          // Clearing bit 9 (0x200) records that privacySettings came from the input and needs no
          // default.
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
              reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x800.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x200, 0x400 and 0x800 cleared is -1 - 3584 = -3585, so this branch runs only
    // when privacySettings, time and id were all read, which is what lets the casts below succeed.
    if (mask0 == -3585) {
      // All parameters with defaults are set, invoke the constructor directly
      return Report.Impression.Clicked(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Report.Impression.Clicked> = this.constructorRef
          ?: Report.Impression.Clicked::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
              Time::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
              Time::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Int after the twelve values is mask0, whose still-set bits tell the constructor which
      // of the last three parameters to default; for example, if only time was read, mask0 is
      // -1025 and privacySettings and id get defaults. Required fields still throw missingProperty
      // before the call is made.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
              reader),
          privacySettings,
          time,
          id,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
    // This adapter never writes a bare JSON null for the whole object; a null value stops
    // serialization with an exception.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written in constructor order whether or not it was defaulted when read, so a
    // read-then-write round trip turns defaulted values into explicit ones.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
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
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
