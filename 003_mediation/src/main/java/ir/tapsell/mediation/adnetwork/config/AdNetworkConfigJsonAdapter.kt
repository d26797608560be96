/*
 * Converts AdNetworkConfig to and from a JSON object with the keys name, appKey, appId and
 * timeout, handing each value to its own adapter built from the given Moshi. fromJson records in
 * mask0 which defaulted fields appeared. It then calls the primary constructor when both appeared,
 * or otherwise a cached reflective constructor that fills in the defaults. toJson always passes
 * all four keys to the writer.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.internal.StringCopier
import java.lang.reflect.Constructor

public class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
   /**
    * selectName returns the position in this list, and the when in fromJson matches on that index,
    * so the order must stay in step with it.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

   private val nameAdapter: JsonAdapter<AdNetwork.Name> = AdapterFactory.adapter(moshi,
      AdNetwork.Name::class.java, "name", """moshi.adapter(AdNetwork.…      emptySet(), "name")""")

   private val keyAdapter: JsonAdapter<String> = AdapterFactory.adapter(moshi,
      String::class.java, "key", """moshi.adapter(String::cl… emptySet(),
      "key")""")

   private val idAdapter: JsonAdapter<String?> = AdapterFactory.adapter(moshi,
      String::class.java, "id", """moshi.adapter(String::cl…,
      emptySet(), "id")""")

   private val timeoutAdapter: JsonAdapter<Time> = AdapterFactory.adapter(moshi,
      Time::class.java, "timeout", """moshi.adapter(Time::clas…tySet(),
      "timeout")""")

   public override fun toString(): String = StringCopier.copy(37, "GeneratedJsonAdapter(AdNetworkConfig)", """StringBuilder(capacity).…builderAction).toString()""")

   @Volatile
   private var constructorRef: Constructor<AdNetworkConfig>? = null

   public override fun fromJson(reader: JsonReader): AdNetworkConfig {
      var name: AdNetwork.Name? = null
      var key: String? = null
      var id: String? = null
      var timeout: Time? = null
      // Bit value 4 stands for appId and 8 for timeout, and a set bit means the default is used;
      // -1 starts with every bit set.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // An explicit JSON null for a required field fails at once, while a missing key
               // fails only after the whole object is read.
               name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            }

            1 -> {
               key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey", reader)
            }

            2 -> {
               // appId accepts null, so an explicit null is kept and still clears its bit.
               id = idAdapter.fromJson(reader)
               mask0 = mask0 and (4.inv())
            }

            3 -> {
               timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
               mask0 = mask0 and (8.inv())
            }

            -1 -> {
               // Unknown keys are skipped rather than rejected.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Both defaulted properties were read, so the primary constructor can be used
      if (mask0 == -13) {
         return AdNetworkConfig(name ?: throw Util.missingProperty("name", "name", reader),
            key ?: throw Util.missingProperty("key", "appKey", reader),
            id, timeout as Time)
      } else {
         // Example: with appId present and timeout absent, mask0 is -1 and not 4, which gives -5.
         // Bit 8 is still set, so this constructor substitutes one minute for the null timeout.
         val localConstructor: Constructor<AdNetworkConfig> = this.constructorRef ?:
         AdNetworkConfig::class.java.getDeclaredConstructor(AdNetwork.Name::class.java,
               String::class.java, String::class.java, Time::class.java, Int::class.javaPrimitiveType,
               Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // The trailing null fills the constructor's marker parameter.
         return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
            key ?: throw Util.missingProperty("key", "appKey", reader), id,
            timeout, mask0, null)
      }
   }

   public override fun toJson(writer: JsonWriter, value_: AdNetworkConfig?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      nameAdapter.toJson(writer, value_.name)
      writer.name("appKey")
      keyAdapter.toJson(writer, value_.key)
      writer.name("appId")
      // Whether a null appId appears as a JSON null or is left out depends on the writer's
      // serializeNulls setting.
      idAdapter.toJson(writer, value_.id)
      writer.name("timeout")
      timeoutAdapter.toJson(writer, value_.timeout)
      writer.endObject()
   }
}
