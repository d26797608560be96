/*
 * Converts DeviceInfoModel to and from a JSON object whose 28 names match its properties, using
 * sub-adapters obtained from Moshi once per adapter instance. fromJson accepts names in any order
 * and records each name it sees by clearing one bit of a 32-bit mask. If all 28 names were seen,
 * it calls the constructor directly; otherwise it reflectively calls the Kotlin defaults
 * constructor, so absent properties take their declared defaults. toJson writes every property in
 * a fixed order through the same sub-adapters, and the only mutable state is the cached reflective
 * constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-read state besides the constructor cache, so one instance can serve repeated reads
 * and writes.
 */
internal class DeviceInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInfoModel>() {
  /**
   * The index of each name here is what selectName returns, and fromJson uses it to pick the
   * matching branch and the bit to clear. The order must stay aligned with those branches: 0 is
   * deviceOs and 27 is adjustId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceOs", "deviceOsVersion",
      "developmentPlatform", "androidId", "appVersionCode", "appVersionName", "packageName",
      "deviceBrand", "deviceModel", "deviceLanguage", "advertisingId", "limitAdTrackingEnabled",
      "deviceManufacturer", "deviceBoard", "deviceProduct", "deviceDesignName", "deviceDisplayName",
      "screenLayoutSize", "screenWidth", "screenHeight", "screenDensity", "faceBookAttributionId",
      "amazonFireAdvertisingId", "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi", "imei",
      "adjustId")

  /**
   * A non-null String adapter used only for deviceOs, which lets fromJson turn an explicit JSON
   * null into an unexpected-null error instead of storing it.
   */
  private val deviceOsAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "deviceOs")

  /**
   * A primitive int adapter for deviceOsVersion; a null result from it is likewise reported as an
   * unexpected null.
   */
  private val deviceOsVersionAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "deviceOsVersion")

  /**
   * One nullable String adapter serves every nullable string property in both directions; the name
   * argument labels the lookup rather than limiting which property uses it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "developmentPlatform")

  /**
   * A boxed Long adapter, so appVersionCode can be read and written as null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "appVersionCode")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "limitAdTrackingEnabled")

  /**
   * A nullable Int adapter shared by the four screen properties and amazonFireLimitAdTracking.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "screenLayoutSize")

  @Volatile
  private var constructorRef: Constructor<DeviceInfoModel>? = null

  /**
   * Capacity 37 is the exact length of the built text: 20 characters for GeneratedJsonAdapter,
   * plus 1 for the opening parenthesis, 15 for DeviceInfoModel and 1 for the closing one.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DeviceInfoModel").append(')') }

  /**
   * Reads one JSON object and skips unknown names. If a name repeats, the later value overwrites
   * the earlier one and clears the same bit again.
   */
  override fun fromJson(reader: JsonReader): DeviceInfoModel {
    var deviceOs: String? = null
    // Starts at 0 rather than null because the defaults constructor takes deviceOsVersion as a
    // primitive int, which reflection cannot pass as null. When the name is absent, its bit stays
    // set and the constructor ignores this 0 in favour of the declared default.
    var deviceOsVersion: Int? = 0
    var developmentPlatform: String? = null
    var androidId: String? = null
    var appVersionCode: Long? = null
    var appVersionName: String? = null
    var packageName: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceLanguage: String? = null
    var advertisingId: String? = null
    var limitAdTrackingEnabled: Boolean? = null
    var deviceManufacturer: String? = null
    var deviceBoard: String? = null
    var deviceProduct: String? = null
    var deviceDesignName: String? = null
    var deviceDisplayName: String? = null
    var screenLayoutSize: Int? = null
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var screenDensity: Int? = null
    var faceBookAttributionId: String? = null
    var amazonFireAdvertisingId: String? = null
    var amazonFireLimitAdTracking: Int? = null
    var bootloaderVersion: String? = null
    var cpuAbi: String? = null
    var imei: String? = null
    var adjustId: String? = null
    // Every bit starts set, and the branch for option n clears bit n, so any low bit still set
    // after the loop marks an absent property. Example: reading only deviceOs and screenWidth
    // clears bits 0 and 18 and leaves 0xfffbfffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index for a known name, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          deviceOs = deviceOsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs",
              "deviceOs", reader)
          // Cleared only after a non-null value has been stored, so a set bit 0 always means
          // deviceOs is still null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceOsVersion = deviceOsVersionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null is stored and still clears the bit, so it overrides the
          // property's default rather than falling back to it.
          developmentPlatform = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          androidId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          appVersionCode = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          appVersionName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          packageName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          deviceBrand = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deviceModel = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          deviceLanguage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          advertisingId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          limitAdTrackingEnabled = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          deviceManufacturer = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          deviceBoard = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          deviceProduct = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          deviceDesignName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          deviceDisplayName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          screenLayoutSize = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          screenWidth = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          screenHeight = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          screenDensity = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          faceBookAttributionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          amazonFireAdvertisingId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          amazonFireLimitAdTracking = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          bootloaderVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          cpuAbi = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          imei = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          adjustId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; trailing content inside the object has already been handled by
    // the loop.
    reader.endObject()
    // The two values are equal only when bits 0 through 27 are all clear, meaning every property
    // appeared; the upper four bits stay set because no branch touches them. The casts below
    // cannot fail, because bits 0 and 1 are cleared only after a non-null read.
    if (mask0 == 0xf0000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeviceInfoModel(
          deviceOs = deviceOs as String,
          deviceOsVersion = deviceOsVersion as Int,
          developmentPlatform = developmentPlatform,
          androidId = androidId,
          appVersionCode = appVersionCode,
          appVersionName = appVersionName,
          packageName = packageName,
          deviceBrand = deviceBrand,
          deviceModel = deviceModel,
          deviceLanguage = deviceLanguage,
          advertisingId = advertisingId,
          limitAdTrackingEnabled = limitAdTrackingEnabled,
          deviceManufacturer = deviceManufacturer,
          deviceBoard = deviceBoard,
          deviceProduct = deviceProduct,
          deviceDesignName = deviceDesignName,
          deviceDisplayName = deviceDisplayName,
          screenLayoutSize = screenLayoutSize,
          screenWidth = screenWidth,
          screenHeight = screenHeight,
          screenDensity = screenDensity,
          faceBookAttributionId = faceBookAttributionId,
          amazonFireAdvertisingId = amazonFireAdvertisingId,
          amazonFireLimitAdTracking = amazonFireLimitAdTracking,
          bootloaderVersion = bootloaderVersion,
          cpuAbi = cpuAbi,
          imei = imei,
          adjustId = adjustId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<DeviceInfoModel> = this.constructorRef ?:
        DeviceInfoModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the constructor for later reads. The parameter types above must match the
        // declaration exactly: the 28 property types in order, then the int mask and the marker.
        // Any mismatch makes the lookup throw NoSuchMethodException.
        this.constructorRef = it }
    // The arguments follow the constructor's parameter order, then the mask, whose set bits tell
    // the constructor which arguments to replace with defaults, then null for the marker. An
    // exception thrown inside the constructor arrives wrapped in InvocationTargetException.
    return localConstructor.newInstance(
        deviceOs,
        deviceOsVersion,
        developmentPlatform,
        androidId,
        appVersionCode,
        appVersionName,
        packageName,
        deviceBrand,
        deviceModel,
        deviceLanguage,
        advertisingId,
        limitAdTrackingEnabled,
        deviceManufacturer,
        deviceBoard,
        deviceProduct,
        deviceDesignName,
        deviceDisplayName,
        screenLayoutSize,
        screenWidth,
        screenHeight,
        screenDensity,
        faceBookAttributionId,
        amazonFireAdvertisingId,
        amazonFireLimitAdTracking,
        bootloaderVersion,
        cpuAbi,
        imei,
        adjustId,
        mask0,
        null
    )
  }

  /**
   * Writes all 28 names in options order, even when values are null. The nullable adapters write
   * null, and the writer's serializeNulls setting decides whether such a name and its null reach
   * the output.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceInfoModel?) {
    if (value_ == null) {
      // Only a non-null model can be written directly; nullSafe() yields an adapter that writes
      // JSON null for a null model instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceOs")
    // deviceOs and deviceOsVersion use their own adapters, matching the non-null checks applied
    // when reading.
    deviceOsAdapter.toJson(writer, value_.deviceOs)
    writer.name("deviceOsVersion")
    deviceOsVersionAdapter.toJson(writer, value_.deviceOsVersion)
    writer.name("developmentPlatform")
    stringAdapter.toJson(writer, value_.developmentPlatform)
    writer.name("androidId")
    stringAdapter.toJson(writer, value_.androidId)
    writer.name("appVersionCode")
    longAdapter.toJson(writer, value_.appVersionCode)
    writer.name("appVersionName")
    stringAdapter.toJson(writer, value_.appVersionName)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("deviceBrand")
    stringAdapter.toJson(writer, value_.deviceBrand)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("deviceLanguage")
    stringAdapter.toJson(writer, value_.deviceLanguage)
    writer.name("advertisingId")
    stringAdapter.toJson(writer, value_.advertisingId)
    writer.name("limitAdTrackingEnabled")
    booleanAdapter.toJson(writer, value_.limitAdTrackingEnabled)
    writer.name("deviceManufacturer")
    stringAdapter.toJson(writer, value_.deviceManufacturer)
    writer.name("deviceBoard")
    stringAdapter.toJson(writer, value_.deviceBoard)
    writer.name("deviceProduct")
    stringAdapter.toJson(writer, value_.deviceProduct)
    writer.name("deviceDesignName")
    stringAdapter.toJson(writer, value_.deviceDesignName)
    writer.name("deviceDisplayName")
    stringAdapter.toJson(writer, value_.deviceDisplayName)
    writer.name("screenLayoutSize")
    intAdapter.toJson(writer, value_.screenLayoutSize)
    writer.name("screenWidth")
    intAdapter.toJson(writer, value_.screenWidth)
    writer.name("screenHeight")
    intAdapter.toJson(writer, value_.screenHeight)
    writer.name("screenDensity")
    intAdapter.toJson(writer, value_.screenDensity)
    writer.name("faceBookAttributionId")
    stringAdapter.toJson(writer, value_.faceBookAttributionId)
    writer.name("amazonFireAdvertisingId")
    stringAdapter.toJson(writer, value_.amazonFireAdvertisingId)
    writer.name("amazonFireLimitAdTracking")
    intAdapter.toJson(writer, value_.amazonFireLimitAdTracking)
    writer.name("bootloaderVersion")
    stringAdapter.toJson(writer, value_.bootloaderVersion)
    writer.name("cpuAbi")
    stringAdapter.toJson(writer, value_.cpuAbi)
    writer.name("imei")
    stringAdapter.toJson(writer, value_.imei)
    writer.name("adjustId")
    stringAdapter.toJson(writer, value_.adjustId)
    // Closes the object opened above; the beginObject and endObject calls must stay paired, or the
    // writer rejects later output.
    writer.endObject()
  }
}
