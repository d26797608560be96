/*
 * Sums a string's char codes ("ab" gives 97 + 98 = 195) and appends a value to the list under a
 * key, creating the list when the key is absent.
 */
package ir.tapsell.mediation.billboard.internal

internal fun String.charCodeSum(): Int = this
    .map { it.code }
    .sum()

internal fun <T> LinkedHashMap<String, MutableList<T>>.addToListMap(
    key: String,
    data: T
) {
    val elements = get(key)
    if (elements != null) {
        elements.add(data)
    } else {
        put(key, mutableListOf(data))
    }
}
