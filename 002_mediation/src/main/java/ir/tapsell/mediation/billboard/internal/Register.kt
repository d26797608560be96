/*
 * Adds a hook to the list kept under key, creating the list on first use, so every hook
 * registered for one ad runs when that ad's event fires.
 */
package ir.tapsell.mediation.billboard.internal

internal fun <T> MutableMap<String, MutableList<T>>.register(key: String, value: T) {
    getOrPut(key) { ArrayList() }.add(value)
}
