/*
 * Extensions that sum a string's character codes and group items into lists kept in a string-keyed
 * map.
 */
package ir.tapsell.mediation.billboard.internal

/**
 * Sum of the character codes of this string.
 */
fun String.charCodeSum(): Int = sumOf { it.code }

/**
 * Appends [item] to the list stored under [key], creating the list if absent.
 */
fun <T> MutableMap<String, MutableList<T>>.addToList(key: String, item: T) {
    this[key]?.add(item) ?: run { this[key] = mutableListOf(item) }
}
