/*
 * Converts a Report.Fill to and from a JSON object with Moshi, handing each property to a per-type
 * adapter built once in the constructor. Reading collects each recognised key into a local, then
 * builds the object with its primary constructor when privacySettings was read, or otherwise
 * through the Kotlin defaults constructor, which is found by reflection and cached. time and id
 * are assigned after construction, so keys missing from the input keep the values the class gives
 * them. Writing emits all thirteen keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
  /**
   * The index of each name here is the case number in fromJson's selectName switch, so reordering
   * or inserting a name means renumbering those cases; the property connectionType uses the key
   * connection and fillResponse uses response.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId",
      "response", "result", "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId, waterfallId and id; the last argument only names the
   * property in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(NetworkType2::class.java,
      emptySet(), "connectionType")

  /**
   * adNetworkAdapter and subNetworkAdapter are declared nullable, so adNetwork and subNetwork are
   * the only fields read without a null check.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  /**
   * Parameterised as List<AdNetworkFillResponse> so that elements are decoded with that element
   * type rather than as raw maps.
   */
  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(AdFillStatus::class.java,
      emptySet(), "result")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * The capacity matches the output: 21 characters for "GeneratedJsonAdapter(", 11 for
   * "Report.Fill" and 1 for ")", which makes 33.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Report.Fill").append(')') }

  @Volatile
  private var constructorRef: Constructor<Report.Fill>? = null

  override fun fromJson(reader: JsonReader): Report.Fill {
    // Bit mask for the defaults constructor, where a set bit asks for that parameter's default;
    // starting at -1, with all bits set, means every defaulted parameter uses its default until
    // its key is read.
    var constructorMask = -1

    // Each local stays null until its key appears; a required key that is missing fails after the
    // loop with missingProperty, while an explicit JSON null fails at once with unexpectedNull.
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestLatency: Time? = null
    var waterfallId: String? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: AdFillStatus? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connectionType", "connection", reader)
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestLatency = timeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> waterfallId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
        8 -> fillResponse = fillResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fillResponse", "response", reader)
        9 -> result = resultAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("result", "result", reader)
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 10, the position of privacySettings as the eleventh constructor parameter
          // counting from 0: -1 and 0xfffffbff gives 0xfffffbff, marking this parameter as
          // supplied.
          constructorMask = constructorMask and 0xfffffbff.toInt()
        }
        11 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        12 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The mask equals 0xfffffbff only when privacySettings was read, so the primary constructor
    // can take it directly; time and id are not passed and take the class's own values before the
    // block below.
    val localInvokeResult = if (constructorMask == 0xfffffbff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Report.Fill(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          privacySettings = privacySettings as PrivacySettings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
       @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?:
          Report.Fill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, NetworkType2::class.java, AdNetwork.Name::class.java,
          String::class.java, Time::class.java, String::class.java, List::class.java,
          AdFillStatus::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stored only after a successful lookup, so later reads without privacySettings skip
            // getDeclaredConstructor.
            constructorRef = it
          }
      // Arguments follow the getDeclaredConstructor signature: the thirteen properties, then the
      // mask, then the marker slot passed as null; privacySettings, time and id are passed as null
      // with bits 10, 11 and 12 still set, so the constructor applies their defaults.
      localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          privacySettings, null, null,
          constructorMask,
          null
      )
    }

    // time and id are left to their constructor defaults. They are overwritten only when present in the
    // JSON; otherwise the values set at construction stay.
    localInvokeResult.apply {
      // time and id must be mutable properties for these assignments, and the elvis keeps the
      // current value when the key was absent.
      this.time = time ?: this.time

      this.id = id ?: this.id
    }

    return localInvokeResult
  }

  override fun toJson(writer: JsonWriter, value: Report.Fill?) {
    // This adapter is non-null: a null value fails instead of being written as JSON null, and
    // nullSafe() wraps it to accept nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)

    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)

    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)

    // Written under connection, the same key fromJson reads for connectionType, so output reads
    // back through this adapter.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)

    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)

    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)

    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)

    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)

    // Written under response, the key fromJson maps to fillResponse.
    writer.name("response")
    fillResponseAdapter.toJson(writer, value.fillResponse)

    writer.name("result")
    resultAdapter.toJson(writer, value.result)

    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)

    // time and id are always written, although fromJson treats them as optional.
    writer.name("time")
    timeAdapter.toJson(writer, value.time)

    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.endObject()
  }
}
