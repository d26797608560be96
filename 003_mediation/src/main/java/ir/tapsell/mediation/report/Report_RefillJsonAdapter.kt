/*
 * Converts Report.Refill to and from a JSON object with Moshi, handing each field to a per-type
 * adapter built once from the supplied Moshi instance. Reading walks the object key by key into
 * local variables and rejects explicit nulls for non-nullable fields at once, while absent
 * required keys are reported only after endObject. Whether privacySettings was present decides
 * between the plain constructor and the reflective defaults constructor, which is cached in
 * constructorRef across calls. time and id are assigned onto the built object afterwards, and
 * writing emits all twelve keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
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
import java.lang.reflect.Type

class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
  /**
   * Positions in this list are the indexes selectName returns in fromJson, so reordering names
   * means renumbering the when branches; the JSON keys connection and response feed connectionType
   * and fillResponse.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response", "result",
      "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId and id; the trailing name is used by Moshi for
   * diagnostics, not for matching keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(AdFillStatus::class.java,
      emptySet(), "result")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Refill>? = null

  /**
   * Describes the adapter for debugging; 35 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Report.Refill").append(')') }

  override fun fromJson(reader: JsonReader): Report.Refill? {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: AdFillStatus? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Bit mask for the defaults constructor, where a set bit tells it to use that parameter's
    // default; starting at -1 sets every bit, so each defaulted parameter falls back unless its
    // bit is cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means a key not in options; both name and value are skipped, so unknown fields are
      // ignored rather than failing the read.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          requestId = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected immediately, naming both the Kotlin property and the
          // JSON key in the error.
          if (requestId == null) {
              throw Util.unexpectedNull("requestId", "requestId", reader) } }
        1 -> {
          zoneId = stringAdapter.fromJson(reader)
          if (zoneId == null) {
              throw Util.unexpectedNull("zoneId", "zoneId", reader) } }
        2 -> {
          configId = stringAdapter.fromJson(reader)
          if (configId == null) {
              throw Util.unexpectedNull("configId", "configId", reader) } }
        3 -> {
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
              throw Util.unexpectedNull("connectionType", "connection", reader) } }
        // adNetwork and subNetwork are nullable, so a null or absent value is kept without error.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> {
          requestResponseLatency = timeAdapter.fromJson(reader)
          if (requestResponseLatency == null) {
              throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
              } }
        7 -> {
          fillResponse = fillResponseAdapter.fromJson(reader)
          if (fillResponse == null) {
              throw Util.unexpectedNull("fillResponse", "response", reader) } }
        8 -> {
          result = resultAdapter.fromJson(reader)
          if (result == null) {
              throw Util.unexpectedNull("result", "result", reader) } }
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader) }
          // Clearing bit 9 (0x200, the tenth parameter) marks privacySettings as supplied: -1 is
          // 0xFFFFFFFF and becomes 0xFFFFFDFF, which equals 0x200.inv().
          mask0 = mask0 and 0x200.inv() }
        10 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
              throw Util.unexpectedNull("time", "time", reader) } }
        11 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
              throw Util.unexpectedNull("id", "id", reader) } }
        else -> {
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Report.Refill>? = constructorRef
    // mask0 equals 0x200.inv() only when privacySettings was read, so the plain constructor can
    // take it; otherwise the defaults constructor supplies it. In both branches required keys are
    // checked here rather than in the loop, so an absent key raises missingProperty while an
    // explicit null has already raised unexpectedNull.
    val result__ = if (mask0 == 0x200.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (requestId == null) {
          throw Util.missingProperty("requestId", "requestId", reader) }
      if (zoneId == null) {
          throw Util.missingProperty("zoneId", "zoneId", reader) }
      if (configId == null) {
          throw Util.missingProperty("configId", "configId", reader) }
      if (connectionType == null) {
          throw Util.missingProperty("connectionType", "connection", reader) }
      if (requestResponseLatency == null) {
          throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader) }
      if (fillResponse == null) {
          throw Util.missingProperty("fillResponse", "response", reader) }
      if (result == null) {
          throw Util.missingProperty("result", "result", reader) }
      // Only ten arguments are passed, so time and id start from the constructor's defaults and
      // are overwritten below when the keys were present.
      Report.Refill(
          requestId,
          zoneId,
          configId,
          connectionType,
          adNetwork,
          subNetwork,
          requestResponseLatency,
          fillResponse,
          result,
          privacySettings as PrivacySettings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor2: Constructor<Report.Refill> = localConstructor ?:
          Report.Refill::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork.Name::class.java,
          String::class.java, Time::class.java, List::class.java, AdFillStatus::class.java,
          PrivacySettings::class.java, Time::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stores the looked-up constructor so later reads without privacySettings skip the
              // reflective lookup.
              constructorRef = it }
      // Arguments follow the declared parameter order; privacySettings may be null here and the
      // two nulls stand for time and id, but bits 9, 10 and 11 of mask0 are still set, so the
      // constructor's defaults replace all three.
      localConstructor2.newInstance(
          if (requestId == null) {
              throw Util.missingProperty("requestId", "requestId", reader) } else {
              requestId },
          if (zoneId == null) {
              throw Util.missingProperty("zoneId", "zoneId", reader) } else {
              zoneId },
          if (configId == null) {
              throw Util.missingProperty("configId", "configId", reader) } else {
              configId },
          if (connectionType == null) {
              throw Util.missingProperty("connectionType", "connection", reader) } else {
              connectionType },
          adNetwork,
          subNetwork,
          if (requestResponseLatency == null) {
              throw Util.missingProperty("requestResponseLatency",
                  "requestResponseLatency", reader) } else {
              requestResponseLatency },
          if (fillResponse == null) {
              throw Util.missingProperty("fillResponse", "response", reader) } else {
              fillResponse },
          if (result == null) {
              throw Util.missingProperty("result", "result", reader) } else {
              result },
          privacySettings, null, null,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // time and id are left to their constructor defaults. They are assigned after construction and keep
    // the constructor's initial values when the keys are absent.
    result__.time = time ?: result__.time
    result__.id = id ?: result__.id
    return result__
  }

  /**
   * Writes every key in the same order as options, including the nullable adNetwork and
   * subNetwork; whether a null value actually appears is left to the writer's null-serialization
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Refill?) {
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
    // The connectionType property goes out under the key connection, matching what fromJson reads
    // back.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    // fillResponse is written as response for the same round-trip reason.
    writer.name("response")
    fillResponseAdapter.toJson(writer, value_.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    // The shared time adapter serializes both this field and requestResponseLatency.
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
