/*
 * Length checks; @file:JvmName exposes them to Java as static methods of ValidationUtils.
 */
@file:JvmName("ValidationUtils")

package ir.tapsell.mediation.internal

/**
 * Null is never short. A 29-character string passes; a 30-character string fails.
 */
fun isShortString(string: String?): Boolean = (string != null && string.count() < 30)

// True when the map is non-empty and every entry has a non-null key and a short value.
fun Map<*, *>.isValidMap(): Boolean =
    isNotEmpty() && entries.all { it.key != null && it.value != null && isShortString(it.value as String) }
