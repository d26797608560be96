/*
 * Holds one callback list per player event. VideoPlayer registers quarter, half and threeQuarter
 * with lifecycle states; PlayerListener calls the others directly.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player

data class VideoListeners(
    val sizeChange: List<(VideoSize) -> Unit>,
    val firstFrameRender: List<() -> Unit>,
    val quarter: List<() -> Unit>,
    val half: List<() -> Unit>,
    val threeQuarter: List<() -> Unit>,
    val completion: List<() -> Unit>,
    val stateChange: List<(PlayerState2) -> Unit>,
    val progressChange: List<(Player.ProgressUpdate) -> Unit>,
    val exception: List<(Player.PlaybackException) -> Unit>,
)
