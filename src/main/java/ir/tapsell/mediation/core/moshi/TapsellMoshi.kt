/*
 * Holds the SDK's Moshi instance. Other components add adapters by rebuilding it through
 * enhance(). Adapters are looked up on whichever instance is current at the time of the call.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Type

/** The SDK's Moshi: Time is written as milliseconds; other parts add adapters through [enhance]. */
class TapsellMoshi {
    var moshi: Moshi = Moshi.Builder().add(TimeAdapter).build()
        private set

    /**
     * Each call rebuilds from the current instance, so adapters accumulate. An adapter fetched
     * before a call keeps the older instance's adapters.
     */
    @Synchronized
    fun enhance(configurator: (Moshi.Builder) -> Unit) {
        moshi = moshi.newBuilder().also(configurator).build()
    }

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)
    fun <T> toJson(type: Class<T>, value: T): String = adapter(type).toJson(value)

    /**
     * Time(1500) is written as 1500, and 1500 is read back as Time(1500).
     */
    internal object TimeAdapter {
        @ToJson
        fun toJson(time: Time) = time.toMillis()

        @FromJson
        fun fromJson(millis: Long) = Time(millis)
    }
}
