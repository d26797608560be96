/*
 * Must be assigned before ImageLoaderProvider.get first runs, since get reads this lateinit
 * property.
 */
package ir.tapsell.mediation.billboard

internal object ImageLoaderScopeHolder {
    lateinit var instance: ImageLoaderScope
}
