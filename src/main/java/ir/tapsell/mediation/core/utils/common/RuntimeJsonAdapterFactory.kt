package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a base type as one of its registered subtypes, told apart by the label under
 * [labelKey]. A subtype is a class (read and written by its own adapter) or a single instance
 * (written as its label alone); a value of a subclass of a registered class is written by that
 * class's adapter. An unknown label gives the default, when one is registered.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val subtypes: Map<String, Any>,
    private val default: Any?,
    private val hasDefault: Boolean
) : JsonAdapter.Factory {

    fun registerSubtype(subtype: Class<out T>, label: String) = with(label, subtype)

    fun registerSubtype(instance: T, label: String) = with(label, instance as Any)

    fun registerDefaultSubtype(value: T?) = RuntimeJsonAdapterFactory(baseType, labelKey, subtypes, value, true)

    private fun with(label: String, subtype: Any): RuntimeJsonAdapterFactory<T> {
        require(label !in subtypes) { "Label $label is registered twice" }
        return RuntimeJsonAdapterFactory(baseType, labelKey, subtypes + (label to subtype), default, hasDefault)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.mapValues { (_, subtype) -> (subtype as? Class<*>)?.let { moshi.adapter<Any>(it) } }
        val values = moshi.adapter(Any::class.java)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                val json = reader.readJsonValue() as? Map<*, *> ?: throw JsonDataException("Expected an object at ${reader.path}")
                val label = json[labelKey]
                val subtype = subtypes[label]
                    ?: return if (hasDefault) default else throw JsonDataException("Unknown $labelKey '$label' at ${reader.path}")
                return adapters[label]?.fromJsonValue(json) ?: subtype
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                val label = subtypes.entries.firstOrNull { (_, subtype) -> subtype == value || subtype == value?.javaClass }?.key
                    ?: subtypes.entries.firstOrNull { (_, subtype) -> (subtype as? Class<*>)?.isInstance(value) == true }?.key
                    ?: throw IllegalArgumentException("${value?.javaClass} is not a registered subtype of $baseType")
                val fields = adapters[label]?.toJsonValue(value) as? Map<*, *> ?: emptyMap<Any, Any>()
                writer.beginObject().name(labelKey).value(label)
                fields.forEach { (key, field) ->
                    if (key != labelKey) {
                        writer.name(key.toString())
                        values.toJson(writer, field)
                    }
                }
                writer.endObject()
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey, emptyMap(), null, false)
    }
}
