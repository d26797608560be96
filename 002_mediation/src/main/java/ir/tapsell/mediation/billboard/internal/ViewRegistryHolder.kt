/*
 * Process-wide slot for the ElementLayoutManager that every ad page shares; the first page
 * creates it.
 */
package ir.tapsell.mediation.billboard.internal

internal object ViewRegistryHolder {
    var instance: ElementLayoutManager? = null
}
