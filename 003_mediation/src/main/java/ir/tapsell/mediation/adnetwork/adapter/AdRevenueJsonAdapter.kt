/*
 * Reads and writes AdRevenue JSON through Moshi, where amount and currencyCode are required and
 * precisionType has a default. fromJson records in mask0 whether precisionType was present. It
 * then calls either the plain constructor or Kotlin's synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson always writes all three fields.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdRevenueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdRevenue>() {
    private val fieldOptions: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "precisionType",
        "currencyCode"
    )

    private val amountAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> = moshi.adapter(
        RevenuePrecisionType::class.java, emptySet(), "precisionType"
    )

    private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currencyCode")

    /**
     * Filled lazily the first time a precisionType is missing. Concurrent first calls may each
     * look the constructor up, but they store equivalent values.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AdRevenue").append(')')
    }

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // Starts with all bits set; a set bit asks the defaults constructor to use the default for
        // that parameter position, and bit 1 is precisionType.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(fieldOptions)) {
                0 -> {
                    // amount has no default, so an absence is only caught after the loop, while an
                    // explicit null fails right here.
                    amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
                        reader)
                }
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    // Clears bit 1: -1 and not 2 gives 0xfffffffd, which is -3.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    currencyCode = currencyCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If precisionType was read, mask0 is -3 and matches the first branch; if it was absent,
        // mask0 stays -1 and goes to the else branch.
        return when (mask0) {
            // Every defaulted parameter was read, so the plain constructor can be used.
            0xfffffffd.toInt() -> {
                AdRevenue(
                    amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                    precisionType = precisionType as RevenuePrecisionType,
                    currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode",
                        "currencyCode", reader)
                )
            }
            else -> {
                // Missing defaulted parameters go through the synthetic defaults constructor.
                @Suppress("UNCHECKED_CAST")
                val localConstructor = this.constructorRef
                    ?: AdRevenue::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType,
                        RevenuePrecisionType::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                // precisionType arrives as null here and, with bit 1 set in mask0, the constructor
                // replaces it with PRECISE; the required fields are still checked first.
                localConstructor.newInstance(
                    amount ?: throw
                        Util.missingProperty("amount", "amount", reader),
                    precisionType,
                    currencyCode ?: throw
                        Util.missingProperty("currencyCode", "currencyCode", reader),
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        // A null value throws instead of writing JSON null, so nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        // precisionType is written even when it equals the default, so the output always has all
        // three keys.
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }
}
