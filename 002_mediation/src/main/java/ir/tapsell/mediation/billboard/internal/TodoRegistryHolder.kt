/*
 * Process-wide slot for the one TodoRegistry, null until first use.
 */
package ir.tapsell.mediation.billboard.internal

object TodoRegistryHolder {
    var instance: TodoRegistry? = null
}
