/*
 * Keeps resolved values by string key and iterates them in insertion order.
 */
package ir.tapsell.mediation.billboard

internal class NativeAdResolver {
    val resolved = LinkedHashMap<String, Any>()
}
