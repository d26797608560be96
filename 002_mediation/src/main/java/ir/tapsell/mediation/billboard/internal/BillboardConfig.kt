/*
 * The billboard's settings: the config the ad server gives for the app (fetched from its configs
 * endpoint and kept in storage, so it outlives the process), over the core config, which holds the
 * values the app gives in its manifest meta-data. A key the fetched config lacks is read from the
 * core config, and then falls back to the default the caller gives. Times are milliseconds.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import java.util.concurrent.CopyOnWriteArrayList

class BillboardConfig(
    private val coreConfig: CoreConfig,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi
) {
    private val values = storage.createStoredMap("billboard-config", String::class.java)
    private val updateListeners = CopyOnWriteArrayList<() -> Unit>()

    private fun value(key: String): String? = values[key]

    fun getBoolean(key: String, default: Boolean): Boolean =
        value(key)?.toBooleanStrictOrNull() ?: coreConfig.getBoolean(key, default)

    fun getInteger(key: String, default: Int): Int =
        value(key)?.toIntOrNull() ?: coreConfig.getInteger(key, default)

    fun getString(key: String, default: String): String =
        value(key) ?: coreConfig.getString(key, default)

    fun getTime(key: String, default: Time): Time =
        value(key)?.toLongOrNull()?.let { millis(it) } ?: coreConfig.getTime(key, default)

    fun onConfigUpdate(listener: () -> Unit) {
        updateListeners += listener
    }

    /** Replaces the fetched config with [config] and notifies the update listeners. */
    fun updateConfig(config: Map<String, Any?>) {
        val newValues = config.entries.mapNotNull { (key, value) -> asString(value)?.let { key to it } }.toMap()
        synchronized(values) {
            values.keys.filter { it !in newValues }.forEach { values.remove(it) }
            newValues.forEach { (key, value) -> values[key] = value }
        }
        updateListeners.forEach { cpuExecutor(it) }
    }

    /** JSON numbers come as doubles: a whole one is kept as an integer, so it reads as one. */
    private fun asString(value: Any?): String? = when (value) {
        null -> null
        is String -> value
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is Number, is Boolean -> value.toString()
        else -> moshi.adapter(Any::class.java).toJson(value)
    }
}
