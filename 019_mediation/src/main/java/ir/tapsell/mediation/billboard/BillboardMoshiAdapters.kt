/*
 * Asks Moshi for a JSON adapter for a given class with no qualifier annotations.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object BillboardMoshiAdapters {

    fun adapter(moshi: Moshi, clazz: Class<out Any>, serialized: String, default: String): JsonAdapter<out Any> {
        // Moshi takes the third argument as the field name it reports in its messages.
        return moshi.adapter(clazz, emptySet(), serialized)
    }

}
