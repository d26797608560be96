/*
 * Converts JSON objects to Report.Impression.Verified values and back using Moshi. fromJson reads
 * fields in any order and uses the index that selectName returns to pick a delegate adapter for
 * each one. It records in a bit mask which of the three defaulted fields (privacySettings, time,
 * id) appeared, then calls either the regular constructor or the Kotlin defaults constructor,
 * which it finds by reflection and caches. toJson writes all twelve properties back under the same
 * JSON names. The cached constructor is the only mutable state; the delegate adapters are fetched
 * once, when the adapter is built.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is requested from the given Moshi during construction, so every type this
 * class reads or writes must be resolvable by that Moshi.
 */
class Report_Impression_VerifiedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Verified>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; the property connectionType is read and written under the JSON
   * name "connection".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and id, and each of those rejects a null
   * result from it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
      String::class.java, emptySet(), "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter<AdNetwork.Name>(
      AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Used only for subNetwork, which keeps a null value instead of rejecting it as the fields read
   * through stringAdapter do.
   */
  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
      emptySet(), "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter<DeviceTimeInfo>(
      DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter<PrivacySettings>(
      PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Filled on the first object that lacks a defaulted field; Volatile makes the cached reference
   * visible across threads, and two threads racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Verified>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')')
    }

  /**
   * Absent required fields throw missingProperty only after the whole object has been read, while
   * a field present with an explicit null, other than adNetwork and subNetwork, throws
   * unexpectedNull at once; a repeated name overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): Report.Impression.Verified {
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
    // A cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not listed in options return -1, so extra JSON fields are tolerated rather than
      // rejected.
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
            "requestId", reader)

        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
            "waterfallId", reader)

        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)

        3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
            "configId", reader)

        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw unexpectedNull("connectionType", "connection", reader)

        // adNetwork and subNetwork accept null and have no presence check, so they stay null when
        // absent or null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw unexpectedNull("privacySettings", "privacySettings", reader)
          // Bit 9 is privacySettings' 0-based position among the constructor parameters;
          // 0xfffffdff is -1 with 0x200 cleared. In the same way time clears bit 10 (0x400) and id
          // clears bit 11 (0x800).
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff1ff is -1 with bits 9, 10 and 11 all cleared, so this branch runs only when
    // privacySettings, time and id were all present; the casts below cannot meet null, because
    // each of those branches rejects null.
    if (mask0 == 0xfffff1ff.toInt()) {
      // All parameters with default values are present, call the constructor directly.
      return Report.Impression.Verified(
          requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw missingProperty("connectionType", "connection",
              reader), adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?:
            throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Call the synthetic defaults constructor so missing values take their defaults.
      val localConstructor: Constructor<Report.Impression.Verified> = this.constructorRef
          ?: Report.Impression.Verified::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
              Time::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
              Time::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A set bit in mask0 tells the defaults constructor to use that parameter's default. For
      // example, if only time is missing, mask0 is 0xfffff5ff and only time takes its default. The
      // trailing null fills the constructor-marker parameter.
      return localConstructor.newInstance(
          requestId ?: throw missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          configId ?: throw missingProperty("configId", "configId", reader),
          connectionType ?: throw missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          time,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in the same order as options, including a null adNetwork or subNetwork;
   * a null value itself is refused because this adapter is not null-safe.
   */
  override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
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
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
