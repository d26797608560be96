package ir.tapsell.mediation.core.internal

import android.os.Bundle
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's settings: string values by key, read with a default. Times are milliseconds, lists
 * are comma separated, objects are JSON. The app gives them as manifest meta-data named
 * `ir.tapsell.mediation.config.<key>`; each fetch of them notifies the update listeners, and the
 * first one completes the wait for the config fetch.
 */
class CoreConfig(private val moshi: TapsellMoshi) {
    private val values = mutableMapOf<String, String>()
    private val updateListeners = CopyOnWriteArrayList<() -> Unit>()
    private val fetchWaiters = mutableListOf<() -> Unit>()
    private var fetched = false

    private fun value(key: String) = synchronized(values) { values[key] }

    fun getBoolean(key: String, default: Boolean) = value(key)?.toBooleanStrictOrNull() ?: default
    fun getInteger(key: String, default: Int) = value(key)?.toIntOrNull() ?: default
    fun getString(key: String, default: String) = value(key) ?: default
    fun getTime(key: String, default: Time) = value(key)?.toLongOrNull()?.let { millis(it) } ?: default
    fun getStringList(key: String, default: List<String>) =
        value(key)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: default

    fun <T> getObject(key: String, cls: Class<T>): T? = value(key)?.let {
        try {
            moshi.adapter(cls).fromJson(it)
        } catch (e: Exception) {
            Tlog.warn("Config", "Invalid config value", "key" to key, "error" to e.message)
            null
        }
    }

    fun <T> getObjectList(key: String, cls: Class<T>, default: List<T>): List<T> = value(key)?.let {
        try {
            moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, cls)).fromJson(it)
        } catch (e: Exception) {
            Tlog.warn("Config", "Invalid config value", "key" to key, "error" to e.message)
            null
        }
    } ?: default

    fun onConfigUpdate(listener: () -> Unit) {
        updateListeners += listener
    }

    fun waitForConfigFetchResult(listener: () -> Unit) {
        val now = synchronized(fetchWaiters) { fetched || !fetchWaiters.add(listener) }
        if (now) cpuExecutor(listener)
    }

    /** Takes the values the app gives in its manifest meta-data. */
    fun fetch(metaData: Bundle?) {
        val prefix = "ir.tapsell.mediation.config."
        val fetchedValues = metaData?.keySet().orEmpty().filter { it.startsWith(prefix) }
            .associate { it.removePrefix(prefix) to metaData!!.get(it).toString() }
        update(fetchedValues)
    }

    private fun update(newValues: Map<String, String>) {
        synchronized(values) { values.putAll(newValues) }
        val waiters = synchronized(fetchWaiters) {
            fetched = true
            fetchWaiters.toList().also { fetchWaiters.clear() }
        }
        updateListeners.forEach { cpuExecutor(it) }
        waiters.forEach { cpuExecutor(it) }
    }
}
