/*
 * Converts DeviceInfoModel to and from a JSON object with thirteen named keys, using delegate
 * adapters that the Moshi instance supplies at construction. While fromJson reads each key, it
 * clears one bit in a mask. If all thirteen keys were read, the model's constructor is called
 * directly. Otherwise a reflected defaults constructor is looked up once, cached in a volatile
 * field, and given the mask so that absent parameters take their declared defaults. toJson writes
 * every property back under the same names.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceInfoModel>() {
  /**
   * The order of these keys fixes the index selectName returns, from deviceOs at 0 to
   * limitAdTrackingEnabled at 12. Each index matches a when branch in fromJson and the mask bit
   * that branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceOs", "developmentPlatform",
      "androidId", "appVersionCode", "deviceBrand", "deviceModel", "packageName", "advertisingId",
      "deviceLanguage", "appVersionName", "deviceOsVersion", "deviceManufacturer",
      "limitAdTrackingEnabled")

  /**
   * This and optionalStringAdapter come from the same String lookup; required fields are
   * null-checked by the caller, while optional fields keep a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceOs")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "developmentPlatform")

  /**
   * javaObjectType asks for the boxed Long, so a JSON null can be stored in appVersionCode; the
   * Boolean adapter below works the same way.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "appVersionCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "deviceOsVersion")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "limitAdTrackingEnabled")

  /**
   * The capacity of 37 is the exact output length: the 21-character prefix, the 15-character class
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DeviceInfoModel").append(')') }


  
  @Volatile
  private var constructorRef: Constructor<DeviceInfoModel>? = null
  override fun fromJson(reader: JsonReader): DeviceInfoModel {
    var deviceOs: String? = null
    var developmentPlatform: String? = null
    var androidId: String? = null
    var appVersionCode: Long? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var packageName: String? = null
    var advertisingId: String? = null
    var deviceLanguage: String? = null
    var appVersionName: String? = null
    // This starts at 0, not null, because its constructor slot is a primitive int (Integer.TYPE);
    // if the key is absent, bit 10 stays set and the model's default replaces the 0.
    var deviceOsVersion: Int? = 0
    var deviceManufacturer: String? = null
    var limitAdTrackingEnabled: Boolean? = null
    // All bits start set and reading key i clears bit i, so any of the low 13 bits still set marks
    // a parameter the constructor must default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null here throws, while an absent deviceOs key only leaves bit 0 set
          // so its default applies.
          deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs",
              "deviceOs", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Optional fields accept an explicit null and still clear their bit, so the model
          // receives null rather than its default.
          developmentPlatform = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          androidId = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          appVersionCode = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          deviceBrand = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          deviceModel = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          packageName = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          advertisingId = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deviceLanguage = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          appVersionName = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          deviceOsVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOsVersion",
              "deviceOsVersion", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          deviceManufacturer = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          limitAdTrackingEnabled = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly the low 13 bits cleared. For example, a body with only deviceOs and
    // androidId leaves the mask at 0xfffffffa, so the reflected path runs.
    return if (mask0 == 0xffffe000.toInt()) {
      // Every parameter with a default value was present, so the constructor is called directly.
      DeviceInfoModel(
        deviceOs = deviceOs as String,
        developmentPlatform = developmentPlatform,
        androidId = androidId,
        appVersionCode = appVersionCode,
        deviceBrand = deviceBrand,
        deviceModel = deviceModel,
        packageName = packageName,
        advertisingId = advertisingId,
        deviceLanguage = deviceLanguage,
        appVersionName = appVersionName,
        deviceOsVersion = deviceOsVersion as Int,
        deviceManufacturer = deviceManufacturer,
        limitAdTrackingEnabled = limitAdTrackingEnabled,
      )
    } else {
      // We have to use the constructor; either because there is at least one parameter
      // absent in the JSON or because we encountered unknown names which forces us
      // to supply an updated temporary mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceInfoModel> = this.constructorRef ?:
          DeviceInfoModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, String::class.java,
          Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The 13 property types followed by the mask int and the marker form the Kotlin defaults
          // constructor signature.
          this.constructorRef = it }
      // Arguments go in declaration order, then mask0 so that set bits select defaults, then null
      // for the marker slot.
      localConstructor.newInstance(
          deviceOs,
          developmentPlatform,
          androidId,
          appVersionCode,
          deviceBrand,
          deviceModel,
          packageName,
          advertisingId,
          deviceLanguage,
          appVersionName,
          deviceOsVersion,
          deviceManufacturer,
          limitAdTrackingEnabled,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all thirteen keys in options order, each through the adapter for its type; a null model
   * is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceOs")
    stringAdapter.toJson(writer, value_.deviceOs)
    writer.name("developmentPlatform")
    optionalStringAdapter.toJson(writer, value_.developmentPlatform)
    writer.name("androidId")
    optionalStringAdapter.toJson(writer, value_.androidId)
    writer.name("appVersionCode")
    longAdapter.toJson(writer, value_.appVersionCode)
    writer.name("deviceBrand")
    optionalStringAdapter.toJson(writer, value_.deviceBrand)
    writer.name("deviceModel")
    optionalStringAdapter.toJson(writer, value_.deviceModel)
    writer.name("packageName")
    optionalStringAdapter.toJson(writer, value_.packageName)
    writer.name("advertisingId")
    optionalStringAdapter.toJson(writer, value_.advertisingId)
    writer.name("deviceLanguage")
    optionalStringAdapter.toJson(writer, value_.deviceLanguage)
    writer.name("appVersionName")
    optionalStringAdapter.toJson(writer, value_.appVersionName)
    writer.name("deviceOsVersion")
    intAdapter.toJson(writer, value_.deviceOsVersion)
    writer.name("deviceManufacturer")
    optionalStringAdapter.toJson(writer, value_.deviceManufacturer)
    writer.name("limitAdTrackingEnabled")
    booleanAdapter.toJson(writer, value_.limitAdTrackingEnabled)
    writer.endObject()
  }
}
