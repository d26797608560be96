/*
 * Toggles mute on an element's player, using the wrapper's volume field as the marker: null means
 * unmuted, and a value means muted with that level saved. Nothing happens when the element has no
 * player.
 */
package ir.tapsell.mediation.billboard.internal

internal class MuteToggleAction(
    private val element: VideoElement
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        element.player?.run {
            // When muted, restore the device volume if it can be read, else the saved value, then
            // clear the marker.
            volume?.also {
                player.volume = if (isCommandAvailable(PlayerCommand.GET_DEVICE_VOLUME)) {
                    player.deviceVolume.toFloat()
                } else {
                    it.toFloat()
                }
                volume = null
            } ?: run {
                // Save the current volume, or 0.5 when it can't be read, then silence the inner
                // player.
                volume = if (isCommandAvailable(PlayerCommand.GET_VOLUME)) {
                    player.volume
                } else {
                    0.5f
                }
                player.volume = 0f
            }
        }
    }
}
