/*
 * Persists SDK state in a private preferences file named tapsell_storage. Lists and maps are
 * stored as JSON strings through Moshi adapters, and ints as plain preference ints.
 * createStoredList and createStoredMap load the saved JSON once per key and cache the wrapper, so
 * later calls for that key return the same instance and ignore the class passed then. Each change
 * to a wrapper writes the whole collection back with apply, which saves asynchronously. storedInt
 * reads and writes the preference directly on every access.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A list that writes itself to the SDK's preferences on every change. */
interface PersistedList<T> : MutableList<T>

/** A map with string keys that writes itself to the SDK's preferences on every change. */
interface PersistedMap<V> : MutableMap<String, V>

/**
 * The SDK's storage over SharedPreferences. Stored lists and maps are kept as JSON; one instance
 * per key is shared, so all holders of a key see the same items.
 */
class TapsellStorage(context: Context, private val moshi: TapsellMoshi) {
    private val preferences = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)
    /**
     * Lists and maps share this cache, so a key must be used for only one kind; asking for a map
     * under a list's key fails the cast.
     */
    private val stores = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> createStoredList(key: String, itemClass: Class<T>): PersistedList<T> = stores.getOrPut(key) {
        val adapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, itemClass))
        // With no saved value, the list starts empty.
        val items = preferences.getString(key, null)?.let { adapter.fromJson(it) }.orEmpty()
        // The wrapper starts from a copy of the loaded items and saves through the same adapter it
        // loaded with.
        StoredList(CopyOnWriteArrayList(items)) { preferences.edit().putString(key, adapter.toJson(it)).apply() }
    } as PersistedList<T>

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <V> createStoredMap(key: String, valueClass: Class<V>): PersistedMap<V> = stores.getOrPut(key) {
        val adapter = moshi.adapter<Map<String, V>>(
            Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
        )
        val items = preferences.getString(key, null)?.let { adapter.fromJson(it) }.orEmpty()
        // LinkedHashMap keeps insertion order, so the saved JSON lists keys in the order they were
        // first put.
        StoredMap(LinkedHashMap(items)) { preferences.edit().putString(key, adapter.toJson(it)).apply() }
    } as PersistedMap<V>

    /**
     * Not cached: each read or write goes to the preference, so sessionNum += 1 reads the stored
     * value and then writes it back.
     */
    fun storedInt(key: String, default: Int) = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getInt(key, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            preferences.edit().putInt(key, value).apply()
        }
    }

    /** Readers see a snapshot (the SDK's threads add and remove while others iterate); each change is saved. */
    private class StoredList<T>(private val items: CopyOnWriteArrayList<T>, private val save: (List<T>) -> Unit) :
        MutableList<T> by items, PersistedList<T> {
        override fun add(element: T) = change { items.add(element) }
        override fun add(index: Int, element: T) = change { items.add(index, element) }
        override fun addAll(elements: Collection<T>) = change { items.addAll(elements) }
        override fun addAll(index: Int, elements: Collection<T>) = change { items.addAll(index, elements) }
        override fun remove(element: T) = change { items.remove(element) }
        override fun removeAt(index: Int) = change { items.removeAt(index) }
        override fun removeAll(elements: Collection<T>) = change { items.removeAll(elements.toSet()) }
        override fun retainAll(elements: Collection<T>) = change { items.retainAll(elements.toSet()) }
        override fun set(index: Int, element: T) = change { items.set(index, element) }
        override fun clear() = change { items.clear() }
        override fun equals(other: Any?) = items == other
        override fun hashCode() = items.hashCode()
        override fun toString() = items.toString()
        /**
         * Holds the list's lock while changing and saving, so concurrent changes are saved in
         * order. A toList snapshot is saved, not the live list.
         */
        private fun <R> change(action: () -> R): R = synchronized(items) { action().also { save(items.toList()) } }
    }

    private class StoredMap<V>(private val items: MutableMap<String, V>, private val save: (Map<String, V>) -> Unit) :
        AbstractMutableMap<String, V>(), PersistedMap<V> {
        /**
         * Each call builds the entries from a copy. Reads such as get go through
         * AbstractMutableMap's walk of these entries, so every lookup copies the map.
         */
        override val entries: MutableSet<MutableMap.MutableEntry<String, V>>
            get() = synchronized(items) { LinkedHashMap(items) }.entries.mapTo(LinkedHashSet()) { Entry(it.key, it.value) }

        /**
         * Returns the previous value or null, and saves a copy while still holding the lock.
         */
        override fun put(key: String, value: V) = synchronized(items) { items.put(key, value).also { save(items.toMap()) } }
        override fun remove(key: String) = synchronized(items) { items.remove(key).also { save(items.toMap()) } }
        override fun clear() = synchronized(items) { items.clear(); save(emptyMap()) }

        /**
         * setValue writes through put, so changing an entry's value while iterating saves the map
         * too.
         */
        private inner class Entry(override val key: String, override var value: V) : MutableMap.MutableEntry<String, V> {
            override fun setValue(newValue: V): V {
                val old = value
                put(key, newValue)
                value = newValue
                return old
            }
        }
    }
}
