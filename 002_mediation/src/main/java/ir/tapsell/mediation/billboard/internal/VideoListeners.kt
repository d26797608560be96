/*
 * Groups the mutable callback lists that player events are fanned out to. Each list is walked in
 * insertion order, so adding an entry registers one more callback without replacing earlier ones.
 * BillboardPlayerListener never calls the quarter, half and threeQuarter lists itself.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player

data class VideoListeners(
        val sizeChange: ArrayList<(videoSize: VideoSize) -> Unit>,
        val firstFrameRender: ArrayList<() -> Unit>,
        val quarter: ArrayList<() -> Unit>,
        val half: ArrayList<() -> Unit>,
        val threeQuarter: ArrayList<() -> Unit>,
        val completion: ArrayList<() -> Unit>,
        val stateChange: ArrayList<(playerState: PlayerState2) -> Unit>,
        val progressChange: ArrayList<(position: ProgressPosition) -> Unit>,
        val exception: ArrayList<(exception: Player.PlaybackException) -> Unit>
)
