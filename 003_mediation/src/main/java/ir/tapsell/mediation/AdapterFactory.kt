package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Looks up the Moshi adapter of one field's type, with no qualifier annotations, for the JSON
 * adapters of the models. expression names the lookup for a reader of the calling adapter.
 */
object AdapterFactory {
    @JvmStatic
    fun <T> adapter(moshi: Moshi, type: Type, fieldName: String, expression: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), fieldName)
}
