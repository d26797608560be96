/*
 * Hosts a video SurfaceView inside an aspect-ratio frame, with a shutter view, in an inflated
 * FrameLayout. Assigning player must happen on the main thread. The assignment detaches the old
 * player's surface and listeners, attaches the new player, sizes the frame from the current video
 * size and registers the first-frame and size-change callbacks. The track check can show the
 * shutter when the tracks hold no video.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

class VideoPlayerView(context: Context) : FrameLayout(context) {


    private val surfaceView: SurfaceView = SurfaceView(context).apply {
        // setOnClickListener makes a view clickable, so the next line must come after it to turn
        // that back off.
        setOnClickListener(Companion::onSurfaceClick)
        isClickable = false // pass view click to lower views
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }
    internal val contentFrame: AspectRatioFrameLayout
    internal val shutter: View

    // true if we keep showing shutter view
    internal var keepShutterOnRender: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isClickable = true

        contentFrame = findViewById(R.id.billboard_player_content_frame)
        // Starts in FIT mode, and setResizeMode can change it later.
        contentFrame.setResizeMode(ImageScaleMode.FIT)
        // Index 0 puts the surface beneath any other child of the content frame.
        contentFrame.addView(surfaceView, 0)

        shutter = findViewById(R.id.billboard_player_shutter)
    }

    /**
     * When true, a track selection without video does not show the shutter.
     */
    private var keepContentOnReset: Boolean = false

    fun setKeepShutterOnVideoRender(keep: Boolean) {
        keepShutterOnRender = keep
    }

    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    fun setResizeMode(mode: ImageScaleMode) {
        contentFrame.setResizeMode(mode)
    }

    fun setKeepContentOnPlayerReset(keepContentOnReset: Boolean) {
        if (this.keepContentOnReset != keepContentOnReset) {
            this.keepContentOnReset = keepContentOnReset
            updateForCurrentTrackSelections()
        }
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        contentFrame.setAspectRatioListener(listener)
    }

    private fun updateForCurrentTrackSelections() {
        // Does nothing without a player, or when the player cannot report tracks.
        val player = player ?: return
        if (!player.hasCommand(PlayerCommand.GET_TRACKS)) {
            return
        }

        // Empty tracks leave the shutter as it is, and this method only ever shows the shutter,
        // never hides it.
        if (!player.player.currentTracks.isEmpty && !keepContentOnReset) {
            if (!player.player.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)) {
                // Video disabled, so the shutter must be closed.
                shutter.visibility = View.VISIBLE
            }
        }
    }

    var player: VideoPlayer? = null
        set(value) {
            // Throws if the view is set off the main thread, or if the player uses another
            // application looper.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(value == null || value.player.applicationLooper == Looper.getMainLooper())
            val oldPlayer = field
            // Reassigning the same player is ignored, so its listeners are not registered twice.
            if (value == oldPlayer) return
            if(oldPlayer != null) {
                oldPlayer.listeners.firstFrameRender.remove(callback)
                oldPlayer.listeners.sizeChange.remove(aspectRatioUpdater)
                if(oldPlayer.hasCommand(PlayerCommand.SET_VIDEO_SURFACE)) {
                    oldPlayer.player.clearVideoSurfaceView(surfaceView)
                }
            }
            field = value
            // Runs after field is updated because it reads player.
            updateForCurrentTrackSelections()

            if(value != null) {
                if(value.hasCommand(PlayerCommand.SET_VIDEO_SURFACE)) {
                    value.player.setVideoSurfaceView(surfaceView)
                    // Fix aspect ratio of video as soon as it is possible to do so
                    val videoSize = player?.player?.videoSize ?: VideoSize.UNKNOWN
                    val pA = videoSize.pixelWidthHeightRatio
                    val width = videoSize.width
                    val height = videoSize.height
                    var ar = 0f
                    if(height != 0 && width != 0) {
                        ar = (width * pA) / height
                    }
                    contentFrame.setAspectRatio(ar)
                }
                value.listeners.firstFrameRender.add(callback)
                value.listeners.sizeChange.add(aspectRatioUpdater)
            }
        }

    /**
     * Kept as single instances so that the objects removed from an old player are the same ones
     * that were added.
     */
    private val callback = ViewVisibilityAction(this)


    private val aspectRatioUpdater = AspectRatioUpdater(this)

    companion object {
        // Does nothing and serves only as the surface's listener.
        fun onSurfaceClick(v: View){
            // no-op
        }
    }
}
