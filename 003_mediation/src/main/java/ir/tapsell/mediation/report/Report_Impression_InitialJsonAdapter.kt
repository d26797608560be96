/*
 * Reads and writes Report.Impression.Initial as a JSON object with Moshi, handing each field to a
 * per-type adapter taken from the Moshi instance at construction. fromJson gathers the eleven
 * keyed values into locals and uses a bit mask to record whether privacySettings was seen. It then
 * builds the object either through the plain constructor or, when privacySettings is absent,
 * through a reflectively found constructor that fills in defaults. toJson writes the same eleven
 * keys back in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Report_Impression_InitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Impression.Initial>() {
  /**
   * The position of each name in this list is the index selectName returns, so the order must
   * match the when branches in fromJson; the JSON key for the connectionType property is
   * "connection".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "privacySettings", "time", "id")

  /**
   * This String adapter serves requestId, waterfallId, zoneId, configId and id, while subNetwork
   * uses its own.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(),
      "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * This adapter is shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Impression.Initial>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')') }

  /**
   * Missing required keys are reported only after endObject, and only the first one in constructor
   * argument order.
   */
  override fun fromJson(reader: JsonReader): Impression.Initial {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Bit 8 (0x100) matches privacySettings, the ninth constructor parameter. Every bit starts
    // set, which means "use the default", and reading that key clears bit 8: -1 and 0xfffffeff
    // gives 0xfffffeff.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key returns -1 and is skipped along with its value, and a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here at once, while an absent key is
        // only caught once the object has ended.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connection", reader)
        // adNetwork and subNetwork accept null and are never checked for presence.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    // Only privacySettings changes the mask, so this holds exactly when that key was read.
    if (mask0 == 0xfffffeff.toInt()) {
      val result = Impression.Initial(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connection", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        privacySettings = privacySettings as PrivacySettings
      )
      // time and id are left to their constructor defaults. When they are absent from the JSON, the values
      // the instance was built with are kept.
      result.time = time ?: result.time
      result.id = id ?: result.id
      return result
    }
    // Looks up the constructor that takes the eleven values plus the mask and the marker; each set
    // bit in the mask makes it use that parameter's default.
    val localConstructorRef = this.constructorRef
        ?: Impression.Initial::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
        Name::class.java, String::class.java, Time::class.java, PrivacySettings::class.java, Time::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // privacySettings, time and id are passed as null, but bits 8, 9 and 10 are still set in
    // mask0, so the constructor puts in defaults for all three.
    val localResult = localConstructorRef.newInstance(
      requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
      waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
      configId ?: throw Util.missingProperty("configId", "configId", reader),
      connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
      adNetwork,
      subNetwork,
      requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
          "requestResponseLatency", reader),
      privacySettings, null, null,
      mask0,
      null
    )
    // As in the direct path, a time or id that was read replaces the default.
    localResult.time = time ?: localResult.time
    localResult.id = id ?: localResult.id
    return localResult
  }

  /**
   * Every key is written in the same order, including adNetwork and subNetwork, and how their null
   * values are written is left to those adapters.
   */
  override fun toJson(writer: JsonWriter, value_: Impression.Initial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
