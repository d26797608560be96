/*
 * Converts a rewarded impression report to and from a JSON object with Moshi. fromJson reads the
 * fields in any order and passes each value to a per-type adapter built once in the constructor.
 * It tracks which of the three defaulted properties appeared with a bitmask. When all three
 * appeared, it calls the primary constructor. Otherwise it calls, by reflection, a constructor
 * that takes the mask and fills in the defaults. toJson writes all twelve fields back in a fixed
 * order.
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
import ir.tapsell.mediation.internal.MoshiAdapters
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

public class Report_Impression_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Rewarded>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * One String adapter serves requestId, waterfallId, zoneId, configId and id, on both the read
   * and the write path.
   */
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter<String>(moshi,
      String::class.java, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      MoshiAdapters.adapter<ConnectionType>(moshi, ConnectionType::class.java, "connectionType",
      "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      MoshiAdapters.adapter<AdNetwork.Name>(moshi, AdNetwork.Name::class.java, "adNetwork",
      "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")")

  /**
   * subNetwork has its own String adapter, separate from stringAdapter.
   */
  private val subNetworkAdapter: JsonAdapter<String> = MoshiAdapters.adapter<String>(moshi,
      String::class.java, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")")

  /**
   * One Time adapter serves both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter<Time>(moshi, Time::class.java,
      "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      MoshiAdapters.adapter<DeviceTimeInfo>(moshi, DeviceTimeInfo::class.java, "deviceTimeInfo",
      "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      MoshiAdapters.adapter<PrivacySettings>(moshi, PrivacySettings::class.java,
      "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")")

  @Volatile
  private var constructorRef: Constructor<Report.Impression.Rewarded>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Rewarded)"

  public override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
    // Each field starts as null, so after the loop a null means the key was absent or, for
    // adNetwork and subNetwork, explicitly null.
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
    // Bits of the defaulted properties stay set until the property is read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1. A repeated key is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here with unexpectedNull. A key that is absent
        // altogether fails later with missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        // The JSON key is "connection", but the error names the property connectionType.
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connection", reader)
        // adNetwork and subNetwork take JSON null without a check and have no mask bit, so they
        // pass straight through as null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 9 to record that privacySettings was read. With only this key present,
          // mask0 becomes 0x200.inv(), and bits 10 and 11 stay set.
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the value of the skipped name, so the reader stays positioned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were read, so the primary constructor can be used
    if (mask0 == 0xe00.inv()) {
      // The casts on the last three arguments hold because the mask proves that each of those
      // variables received a non-null value.
      return Report.Impression.Rewarded(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw
              Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Otherwise the synthetic defaults constructor fills in what was not read
      val localConstructor: Constructor<Report.Impression.Rewarded> = this.constructorRef
          ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, ConnectionType::class.java,
          AdNetwork.Name::class.java, String::class.java, Time::class.java,
          DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The first call that needs the defaults constructor looks it up and stores it. Later
          // calls reuse the stored reference. Its parameters are the twelve property types, the
          // Int mask and the marker type.
          this.constructorRef = it }
      // Arguments go in declaration order, followed by mask0 and null for the marker. The
      // constructor substitutes the default for each parameter whose bit is still set, so an
      // unread privacySettings, time or id is passed here as null but replaced.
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
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          time,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON key, using the same adapters that fromJson uses.
   */
  public override fun toJson(writer: JsonWriter, value: Report.Impression.Rewarded?): Unit {
    // A null report is rejected. Callers that need to write nulls must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)

    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)

    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)

    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)

    // The connectionType property is written under the key "connection", matching what fromJson
    // expects.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)

    writer.name("adNetwork")
    // adNetwork may be null here. subNetworkAdapter receives a nullable value in the same way.
    adNetworkAdapter.toJson(writer, value.adNetwork)

    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)

    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)

    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)

    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)

    writer.name("time")
    // time shares timeAdapter with requestResponseLatency.
    timeAdapter.toJson(writer, value.time)

    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.endObject()
  }
}
