/*
 * Converts Report.Impression.Failed objects to and from JSON with Moshi. fromJson walks the
 * object's keys and matches each one to a position in nameOptions, handing each value to an
 * adapter for its type. It then builds the object through the plain constructor, or through a
 * reflective default-argument constructor when privacySettings was absent, and sets time and id
 * afterwards as properties. toJson writes every property back under the same keys in a fixed
 * order. The reflective constructor is looked up once and cached in constructorRef.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

public class Report_Impression_FailedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Impression.Failed>() {
  /**
   * Key order fixes the indexes that selectName returns in fromJson, so reordering keys means
   * renumbering the when branches. The property connectionType is read and written under the key
   * "connection".
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "message",
      "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId, message and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java,
      emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  /**
   * Serves both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup, and every lookup yields an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Impression.Failed>? = null

  /**
   * Capacity 46 is exactly the length of the fixed text: 21 + 24 + 1 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')') }

  public override fun fromJson(reader: JsonReader): Impression.Failed? {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var message: String? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Mask of constructor parameters that should take their default value. All bits start set, and
    // bit 9 (0x200) matches privacySettings, the tenth parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A present key holding JSON null fails here with unexpectedNull; an absent key is only
        // caught after the loop by missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("requestId", "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("waterfallId", "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("zoneId", "zoneId", reader)
        3 -> configId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("configId", "configId", reader)
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw unexpectedNull("connectionType", "connection", reader)
        // adNetwork and subNetwork accept null and may be absent, so they are passed on exactly as
        // read.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> message = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("message", "message", reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw unexpectedNull("privacySettings", "privacySettings", reader)
          // 0xfffffdff is the inverse of 0x200. Clearing that bit makes the default-argument
          // constructor use the value read here instead of the default.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> time = timeAdapter.fromJson(reader) ?:
            throw unexpectedNull("time", "time", reader)
        11 -> id = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    val result: Impression.Failed
    // Equality holds only when privacySettings was read, so the cast below never sees null.
    // Example: input with privacySettings leaves mask0 == 0xfffffdff and takes the direct call;
    // input without it leaves mask0 == -1 and takes the reflective path.
    if (mask0 == 0xfffffdff.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      result = Impression.Failed(requestId ?: throw missingProperty("requestId", "requestId",
          reader), waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader), configId ?:
          throw missingProperty("configId", "configId", reader), connectionType ?:
          throw missingProperty("connectionType", "connection", reader), adNetwork, subNetwork,
          requestResponseLatency ?: throw missingProperty("requestResponseLatency",
          "requestResponseLatency", reader), message ?: throw missingProperty("message",
          "message", reader), privacySettings as PrivacySettings)
    } else {
      // The signature is the declared parameters plus an int mask and a marker, which is how
      // Kotlin exposes a constructor with default arguments. time and id receive null with their
      // mask bits still set, so their defaults apply.
      val localConstructor: Constructor<Impression.Failed> = this.constructorRef ?:
          Impression.Failed::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, NetworkType2::class.java, Name::class.java,
          String::class.java, Time::class.java, String::class.java, PrivacySettings::class.java, Time::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      result = localConstructor.newInstance( requestId ?: throw missingProperty("requestId",
          "requestId", reader), waterfallId ?: throw missingProperty("waterfallId", "waterfallId",
          reader), zoneId ?: throw missingProperty("zoneId", "zoneId", reader), configId ?:
          throw missingProperty("configId", "configId", reader), connectionType ?:
          throw missingProperty("connectionType", "connection", reader), adNetwork, subNetwork,
          requestResponseLatency ?: throw missingProperty("requestResponseLatency",
          "requestResponseLatency", reader), message ?: throw missingProperty("message", "message",
          reader), privacySettings, null, null, mask0, null)
    }
    // time and id are left to their constructor defaults, so they are assigned after construction. When a
    // key is absent, the value the object was built with stays unchanged.
    if (time != null) {
      result.time = time
    } else {
      result.time = result.time
    }
    if (id != null) {
      result.id = id
    } else {
      result.id = result.id
    }
    return result
  }

  /**
   * Always writes all twelve keys, including time and id, so a later fromJson restores them
   * through the property assignments.
   */
  public override fun toJson(writer: JsonWriter, value: Impression.Failed?) {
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
    // Written under "connection", index 4 in nameOptions, so fromJson reads it back into
    // connectionType.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
