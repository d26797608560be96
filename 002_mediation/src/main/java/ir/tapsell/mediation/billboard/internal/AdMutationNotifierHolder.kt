/*
 * Static slot for the shared AdRelayHub through which elements follow their ad's mutations (mute
 * toggles), null until the first element fills it.
 */
package ir.tapsell.mediation.billboard.internal

internal object AdMutationNotifierHolder {
    var instance: AdRelayHub? = null
}
