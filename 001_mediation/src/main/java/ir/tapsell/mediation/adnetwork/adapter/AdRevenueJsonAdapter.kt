/*
 * Moshi adapter that turns a JSON object with amount, precisionType and currencyCode into an
 * AdRevenue and back. fromJson reads the fields in any order and skips unknown names. It then
 * builds the object with the plain constructor, or with the reflective defaults constructor when
 * precisionType was absent so that its Kotlin default applies. toJson always writes all three
 * fields in a fixed order.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.internal.moshiAdapter
import ir.tapsell.mediation.internal.stringWithCapacity
import java.lang.reflect.Constructor

internal class AdRevenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRevenue>() {
  /**
   * Index order here matches the when branches in fromJson: 0 amount, 1 precisionType, 2
   * currencyCode; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "precisionType",
      "currencyCode")

  private val amountAdapter: JsonAdapter<Double> = moshiAdapter(moshi, Double::class.javaPrimitiveType,
      "amount", "moshi.adapter(Double::cl\u2026ptySet(),\n      \"amount\")")

  private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
      moshiAdapter(moshi, RevenuePrecisionType::class.java, "precisionType",
          "moshi.adapter(RevenuePre\u2026tySet(), \"precisionType\")")

  private val currencyCodeAdapter: JsonAdapter<String> = moshiAdapter(moshi, String::class.java,
      "currencyCode", "moshi.adapter(String::cl\u2026(),\n      \"currencyCode\")")

  /**
   * Synthetic defaults constructor, looked up once on first need and cached; concurrent first
   * calls may each look it up and store the same result.
   */
  @Volatile
  private var constructorRef: Constructor<AdRevenue>? = null

  override fun toString(): String = stringWithCapacity(31,
      "GeneratedJsonAdapter(AdRevenue)", "StringBuilder(capacity).\u2026builderAction).toString()")

  override fun fromJson(reader: JsonReader): AdRevenue {
    var amount: Double? = null
    var precisionType: RevenuePrecisionType? = null
    var currencyCode: String? = null
    // All bits set (0xffffffff); bit 1 (value 2) stays set while precisionType is absent, which
    // tells the defaults constructor to fill it in.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull at once, while an absent key is only caught after the
        // loop as missingProperty.
        0 -> amount = amountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amount", "amount", reader)
        1 -> {
          precisionType = precisionTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("precisionType", "precisionType", reader)
          // precisionType has a default value; clear its bit once it has been read
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> currencyCode = currencyCodeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
        -1 -> {
          // Unknown keys are consumed together with their values so the loop can move on to the
          // next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: once precisionType is read, -1 and 0xfffffffd gives 0xfffffffd, so the plain
    // constructor runs; the cast below cannot fail because the bit is only cleared after a
    // non-null read.
    if (mask0 == 0xfffffffd.toInt()) {
      return AdRevenue(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          precisionType as RevenuePrecisionType,
          currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
      )
    } else {
      // The signature is the three properties plus an Int bit mask and the
      // DefaultConstructorMarker type that Kotlin adds to constructors with default arguments.
      val localConstructor: Constructor<AdRevenue> = this.constructorRef
          ?: AdRevenue::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
              RevenuePrecisionType::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // precisionType is null here and is replaced by its default because mask0 still has bit 1
      // set; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          precisionType,
          currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Not null-tolerant itself: a null value throws, so nullable fields need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: AdRevenue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("precisionType")
    precisionTypeAdapter.toJson(writer, value_.precisionType)
    writer.name("currencyCode")
    currencyCodeAdapter.toJson(writer, value_.currencyCode)
    writer.endObject()
  }
}
