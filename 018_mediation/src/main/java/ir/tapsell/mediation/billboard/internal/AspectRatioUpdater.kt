/*
 * Computes a display aspect ratio from the video size of the layout's own player and passes it to
 * the layout's content frame; the videoSize argument is not read.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize

internal class AspectRatioUpdater(private val layout: VideoPlayerView) : (VideoSize) -> Unit {
    override fun invoke(videoSize: VideoSize) {
        layout.apply {
            val videoSignature = player?.player?.videoSize ?: VideoSize.UNKNOWN

            val videoWidth = videoSignature.width
            val videoHeight = videoSignature.height
            val videoPixelRatio = videoSignature.pixelWidthHeightRatio

            // A zero width or height gives 0; otherwise, for example, 1920x1080 with pixel ratio
            // 1.0 gives 1.78.
            val videoAspectRatio =
                if (videoHeight == 0 || videoWidth == 0) {
                    0f
                } else {
                    (videoWidth * videoPixelRatio) / videoHeight
                }

            contentFrame.setAspectRatio(videoAspectRatio)
        }
    }
}
