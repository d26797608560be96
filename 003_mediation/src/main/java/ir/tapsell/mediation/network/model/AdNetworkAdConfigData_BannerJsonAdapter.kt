/*
 * Reads and writes AdNetworkAdConfigData.Banner as a JSON object with five keys. fromJson collects
 * each field into a local and records in a bit mask whether "options" appeared. If every field is
 * present, it calls the primary constructor. If "options" is absent, it calls Kotlin's synthetic
 * default-argument constructor through reflection, so that AdOptions.Banner is filled in. toJson
 * always writes all five keys back under the same names.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

public class AdNetworkAdConfigData_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfigData.Banner>() {
  /**
   * The order of these names sets the indexes 0 to 4 that selectName returns in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  /**
   * A single String adapter serves both adNetwork and zoneId.
   */
  private val stringAdapter: JsonAdapter<String> = AdapterFactory.adapter(moshi, String::class.java,
      "adNetwork", "moshi.adapter(String::cl…Set(),\n      \"adNetwork\")")

  /**
   * Used for both gapTime and timeout.
   */
  private val timeAdapter: JsonAdapter<Time> = AdapterFactory.adapter(moshi, Time::class.java,
      "gapTime", "moshi.adapter(Time::clas…tySet(),\n      \"gapTime\")")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = AdapterFactory.adapter(moshi,
      AdOptions::class.java, "options", "moshi.adapter(AdOptions:…   emptySet(), \"options\")")

  /**
   * The reflected constructor is cached after the first lookup. Because the field is volatile, a
   * value stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfigData.Banner>? = null

  public override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("AdNetworkAdConfigData.Banner").append(')') }

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfigData.Banner {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // All bits are set to start with. Bit 4 (0x10) stands for the fifth constructor parameter,
    // options, and is cleared only when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the server JSON do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull here. A key that is missing entirely is
        // caught later by missingProperty.
        0 -> adNetwork = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> {
          options_ = this.adOptionsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("options_", "options", reader)
          // Clearing bit 4 turns -1 into -17. This is the value checked after the loop.
          mask0 = mask0 and 0x10.inv()
        }
        else -> { }
      }
    }
    reader.endObject()
    // Only the options bit cleared: every parameter was read, so no defaults are needed
    if (mask0 == -17) {
      @Suppress("UNCHECKED_CAST") return AdNetworkAdConfigData.Banner(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options_ as AdOptions)
    }
    // This path is reached only when "options" was absent. For example, with mask0 still -1, bit 4
    // stays set and the synthetic constructor substitutes AdOptions.Banner for the null options_.
    val localConstructor: Constructor<AdNetworkAdConfigData.Banner> = this.constructorRef ?:
        AdNetworkAdConfigData.Banner::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The last two arguments are the default mask and the marker parameter. The synthetic
    // constructor needs both and ignores the marker's value.
    return localConstructor.newInstance(
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options_,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdNetworkAdConfigData.Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The options value is written even when it equals the format default, so a round trip always
    // keeps the key.
    writer.beginObject()
    writer.name("adNetwork")
    this.stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    this.stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    this.adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
