/*
 * Process-wide slot for the one shared AdStateNotifier; whoever finds it empty fills it.
 */
package ir.tapsell.mediation.billboard.internal

object ProgressRelayHolder {
    var instance: AdStateNotifier? = null
}
