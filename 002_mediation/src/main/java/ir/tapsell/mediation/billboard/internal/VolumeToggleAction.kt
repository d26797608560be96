/*
 * Toggles a video element's audio between muted and restored. The player's playbackSpeed field
 * serves as the mute flag and the saved level, and a non-null value means muted.
 */
package ir.tapsell.mediation.billboard.internal

internal class VolumeToggleAction(private val element: VideoElement) : (Unit) -> Unit {
    
    override fun invoke(unit: Unit) {
        val player = element.getPlayer() ?: return
        if (player.playbackSpeed != null) unmuted(player)
        else muted(player)
    }
    
    private fun muted(player: BillboardPlayer) {
        // Saves the current volume when it can be read, otherwise 0.5, then silences the player.
        player.playbackSpeed = if (player.isAvailable(PlayerCommand.GET_VOLUME)) player.player.volume else 0.5f
        player.player.volume = 0f
    }
    
    private fun unmuted(player: BillboardPlayer) {
        val storedVolume = player.playbackSpeed!!
        var volume = storedVolume.toFloat()
        // When the device volume can be queried, it replaces the saved value as the level to
        // restore.
        if (player.isAvailable(PlayerCommand.GET_DEVICE_VOLUME)) {
            volume = player.player.deviceVolume.toFloat()
        }
        player.player.volume = volume
        player.playbackSpeed = null
    }
}
