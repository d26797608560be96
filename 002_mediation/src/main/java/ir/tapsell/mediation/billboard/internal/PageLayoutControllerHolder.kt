/*
 * Process-wide slot for the PauseLayoutDrawer that every ad page shares; the first page creates
 * it.
 */
package ir.tapsell.mediation.billboard.internal

internal object PageLayoutControllerHolder {
    var instance: PauseLayoutDrawer? = null
}
