/*
 * Sums a string's character codes and appends values to list-valued maps, creating a list for new
 * keys.
 */
package ir.tapsell.mediation.billboard

internal object MultiMapUtils {
    fun charCodeSum(s: String): Int {
        return s.map(Char::code).sum()
    }

    fun <V> LinkedHashMap<String, MutableList<V>>.addToMultiMap(key: String, value: V) {
        this[key]?.add(value) ?: put(key, mutableListOf(value))
    }
}
