/*
 * Looks up a Moshi adapter for a runtime class with no qualifier annotations.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiAdapters {

    /**
     * fieldNamesKey is passed as Moshi's field-name argument, and the adapter is typed as the
     * caller's field.
     */
    @JvmStatic
    fun <T> adapter(moshi: Moshi, type: Class<*>, fieldNamesKey: String, expression: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), fieldNamesKey)
}
