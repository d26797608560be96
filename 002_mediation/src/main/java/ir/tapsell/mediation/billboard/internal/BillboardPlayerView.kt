/*
 * Hosts a SurfaceView inside an aspect-ratio frame, with a shutter view that covers the content
 * until video shows. Assigning a player moves the surface and two listener lambdas from the old
 * player to the new one. Video size changes recompute the frame's aspect ratio, and the first
 * rendered frame either hides the shutter or brings the content in front of it. The shutter is
 * only shown again by updateShutterVisibility, which runs after every player change. All player
 * assignment must happen on the main thread.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout.AspectRatioListener

internal class BillboardPlayerView(context: Context) : FrameLayout(context) {

    /**
     * Setting the same player again returns early, and the old player loses its lambdas before the
     * new one gets them, so each lambda is registered with at most one player and never twice.
     * Removal works because the same lambda instances stored in the fields are added and removed.
     */
    var player: BillboardPlayer? = null
        set(value) {
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            // The player must run on the main looper, because its callbacks touch views directly.
            Assertions.checkArgument(value == null || value.player.applicationLooper == Looper.getMainLooper())
            if (field == value) {
                return
            }
            field.let {
                if (it != null) {
                    it.listeners.firstFrameRender.remove(shutterListener)
                    it.listeners.sizeChange.remove(videoSizeListener)
                    // The surface is only cleared while the old player still allows setting a
                    // video surface.
                    if (it.isAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                        val exoPlayer = it.player
                        exoPlayer.clearVideoSurfaceView(surfaceView)
                    }
                }
            }
            field = value
            updateShutterVisibility()

            if (value != null) {
                if (value.isAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    val exoPlayer = value.player
                    exoPlayer.setVideoSurfaceView(surfaceView)
                    // The aspect ratio is read right away, so a player that already knows its
                    // video size is laid out without waiting for a size callback.
                    updateAspectRatio()
                }
                value.listeners.firstFrameRender.add(shutterListener)
                value.listeners.sizeChange.add(videoSizeListener)
            }
        }

    private val surfaceView: SurfaceView
    private val aspectRatioLayout: AspectRatioFrameLayout
    private val shutterView: View

    /**
     * Only an actual change re-checks the shutter.
     */
    var keepContentOnPlayerReset = false
        set(keepContentOnReset) {
            if (field != keepContentOnReset) {
                field = keepContentOnReset
                updateShutterVisibility()
            }
        }
    var keepShutterOnVideoRender = false

    init {
        val view = SurfaceView(context)

        // setOnClickListener makes the view clickable, so the next call switches that back off.
        view.setOnClickListener { }
        view.setClickable(false)
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        surfaceView = view
        // The layout is inflated into this view, which is why the findViewById calls below can
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true
        keepScreenOn = true

        val aspectRatioFrame =
            findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!.also {
                it.resizeMode = ImageScaleMode.FIT
                // Index 0 places the surface beneath the content frame's other children.
                it.addView(surfaceView, 0)
            }
        aspectRatioLayout = aspectRatioFrame

        shutterView =
            findViewById<View>(R.id.billboard_player_shutter)!!
    }

    private val videoSizeListener: (VideoSize) -> Unit = {
        updateAspectRatio()
    }

    /**
     * With keepShutterOnVideoRender set, the shutter stays visible and the content frame is moved
     * in front of it instead.
     */
    private val shutterListener: () -> Unit = {
        if (keepShutterOnVideoRender) {
            aspectRatioLayout.bringToFront()
        } else {
            shutterView.visibility = INVISIBLE
        }
    }

    fun setShutterBackgroundColor(color: Int) {
        shutterView.setBackgroundColor(color)
    }

    fun setResizeMode(mode: ImageScaleMode) {
        aspectRatioLayout.resizeMode = mode
    }

    fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?) {
        aspectRatioLayout.setAspectRatioListener(aspectRatioListener)
    }

    private fun updateShutterVisibility() {
        val player = player
        if (player != null && player.isAvailable(PlayerCommand.GET_TRACKS)) {
            val exoPlayer = player.player
            // The shutter is shown only when tracks exist, no video track is selected and content
            // is not kept on reset; this method never hides it.
            if (!exoPlayer.currentTracks.isEmpty && !keepContentOnPlayerReset
                && !exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
            ) shutterView.visibility = VISIBLE
        }
    }

    private fun updateAspectRatio() {
        val videoSize: VideoSize = player?.let {
            val exoPlayer = it.player
            return@let exoPlayer.videoSize
        } ?: VideoSize.UNKNOWN
        val width = videoSize.width
        val height = videoSize.height
        // A zero width or height yields 0. Otherwise the ratio is width times pixel aspect over
        // height: 1440x1080 with pixel ratio 1.333 gives about 1.78, the same as 1920x1080 with
        // square pixels.
        val aspectRatio =
            (if (height == 0 || width == 0) 0f
            else width * videoSize.pixelWidthHeightRatio / height)

        aspectRatioLayout.aspectRatio = aspectRatio
    }
}
