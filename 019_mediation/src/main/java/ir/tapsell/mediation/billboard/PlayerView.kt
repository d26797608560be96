/*
 * Hosts a SurfaceView inside an inflated AspectRatioFrameLayout, with a shutter view that covers
 * the content, and binds both to the Player assigned through player. Assigning a player detaches
 * the surface and two callbacks from the previous player and attaches them to the new one. One
 * callback hides the shutter or raises the content above it when the player invokes it. The other
 * resizes the frame to the video's aspect ratio. Assignment must run on the main thread, with a
 * player whose application looper is the main looper.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.UnstableApi
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.billboard.utils.media.Player

@OptIn(UnstableApi::class)
internal class PlayerView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private val surfaceView: SurfaceView = SurfaceView(context).apply {
        setOnClickListener(::onSurfaceClicked)
        // setOnClickListener makes a view clickable, so this must follow it to keep the surface
        // unclickable.
        isClickable = false
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    /**
     * With keepShutterOnVideoRender the shutter stays visible and the content frame is raised
     * above it in z-order; otherwise the shutter is hidden.
     */
    private val shutterAction: () -> Unit = {
        if (keepShutterOnVideoRender) {
            aspectRatioFrameLayout.bringToFront()
        } else {
            shutter.visibility = View.INVISIBLE
        }
    }

    private fun onSurfaceClicked(view: View) {}

    /**
     * Reads the size from the current player rather than the passed value; with no player the
     * ratio becomes 0.
     */
    private val videoSizeAction: (VideoSize) -> Unit = {
        aspectRatioFrameLayout.setAspectRatio(player?.exoPlayer?.videoSize.aspectRatio())
    }

    private val aspectRatioFrameLayout: AspectRatioFrameLayout
    private val shutter: View

    var keepShutterOnVideoRender = false

    var player: ir.tapsell.mediation.billboard.utils.media.Player? = null
        set(value) {
            // Either check fails by throwing, before any state changes.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(value == null || value.exoPlayer.applicationLooper == Looper.getMainLooper())
            // Reassigning the same player returns early, so callbacks are never registered twice.
            if (field == value) return
            // The old player loses both callbacks and its surface binding before the switch, so it
            // can no longer draw into this view or call back into it.
            field?.apply {
                listeners.functions.remove(shutterAction)
                listeners.actions.remove(videoSizeAction)
                if (this.isCommandAvailable(ir.tapsell.mediation.billboard.utils.media.Player.Command.SET_VIDEO_SURFACE)) {
                    this.exoPlayer.clearVideoSurfaceView(surfaceView)
                }
            }
            field = value
            // Shows the shutter when the new player has tracks but no video track is selected, as
            // with audio-only content, unless keepContentOnPlayerReset is set.
            if (value?.isCommandAvailable(ir.tapsell.mediation.billboard.utils.media.Player.Command.GET_TRACKS) == true && !value.exoPlayer.currentTracks.isEmpty && !keepContentOnPlayerReset &&
                !value.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
            ) {
                shutter.visibility = View.VISIBLE
            }
            value?.let {
                if (it.isCommandAvailable(ir.tapsell.mediation.billboard.utils.media.Player.Command.SET_VIDEO_SURFACE)) {
                    it.exoPlayer.setVideoSurfaceView(surfaceView)
                    // Sets the ratio at once, because the size may already be known before any
                    // size callback arrives.
                    aspectRatioFrameLayout.setAspectRatio(it.exoPlayer.videoSize.aspectRatio())
                }
                it.listeners.functions.add(shutterAction)
                it.listeners.actions.add(videoSizeAction)
            }
        }

    var keepContentOnPlayerReset = false
        set(value) {
            // Re-checks the same shutter condition when the flag changes; this path can only show
            // the shutter, never hide it.
            if (field == value) return
            field = value
            player?.let {
                if (it.isCommandAvailable(ir.tapsell.mediation.billboard.utils.media.Player.Command.GET_TRACKS) &&
                    !it.exoPlayer.currentTracks.isEmpty && !keepContentOnPlayerReset &&
                    !it.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
                ) {
                    shutter.visibility = View.VISIBLE
                }
            }
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.player_view, this)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isClickable = true
        aspectRatioFrameLayout = findViewById(R.id.billboard_player_content_frame)
        aspectRatioFrameLayout.setResizeMode(ScaleType.FIT)
        // Index 0 keeps the surface beneath any children the layout already placed in the frame.
        aspectRatioFrameLayout.addView(surfaceView, 0)
        shutter = findViewById(R.id.billboard_player_shutter)
    }

    /** Width-to-height ratio of the video, or 0 when the size is unknown. */
    private fun VideoSize?.aspectRatio(): Float {
        val size = this ?: VideoSize.UNKNOWN
        return if (size.height != 0 && size.width != 0) {
            // Corrects for non-square pixels: 1440x1080 with a pixel ratio of 1.333 gives 1.777,
            // the same as 1920x1080 with a ratio of 1.
            size.width * size.pixelWidthHeightRatio / size.height
        } else 0f
    }

    fun setShutterBackgroundColor(@ColorInt color: Int) = shutter.setBackgroundColor(color)
    fun setResizeMode(resizeMode: ScaleType) = aspectRatioFrameLayout.setResizeMode(resizeMode)
    fun setAspectRatioListener(listener: AspectRatioFrameLayout.AspectRatioListener?) {
        aspectRatioFrameLayout.setAspectRatioListener(listener)
    }
}
