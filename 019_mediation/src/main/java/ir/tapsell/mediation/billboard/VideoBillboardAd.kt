/*
 * Provides the video element of a billboard ad, backed by a Player inside a PlayerView. createView
 * builds the player with listeners that forward progress to progressNotifier and errors to
 * reportError, applies the shutter and placeholder settings, and marks lifecycleState complete.
 * Every later player call goes through getPlayer, so each does nothing until the view exists.
 * onAppear starts playback of url, then signals appearance and runs the animations. On
 * construction the element registers with its component and timing scheduler, and registers a mute
 * toggle with mutationNotifier keyed by adId.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player

class VideoBillboardAd(tag: String, adId: String, position: Position, appearTime: TriggerTime, visibility: Visibility, disappearTime: TriggerTime?, mandatory: Boolean, onClick: OnClick, appearAnimations: List<Animation>, val size: MediaSize, val url: String, val placeholder: Placeholder?, val shutterBackgroundColor: Int, val keepShutterOnVideoRender: Boolean, val keepContentOnPlayerReset: Boolean) : BillboardElement(BillboardElement.ElementType.Video, tag, adId, size, position, visibility, appearTime, disappearTime, mandatory, onClick, appearAnimations) {

    val lifecycleState = LifecycleState()

    override fun resolveSize(): Size = size

    lateinit var progressNotifier: AdUpdateRouter
    lateinit var mutationNotifier: MutationNotifier
    override fun createView(context: Context): View {
        val playerView = PlayerView(context)
        // The listener lists are positional: the first seven start empty, the eighth receives
        // progress updates and the ninth receives errors.
        playerView.player = Player(
            context, Player.Listeners(
                arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(),
                arrayListOf(
                    {
                        progress ->
                        Tlog.trace(BillboardLogTags.tag, LogTag.T_SHOW_4, "Triggering ad progress update")
                        // Each progress value is paired with adId and pushed to the dismiss relay.
                        progressNotifier.progressNotifier.dismissRelay.accept(ProgressInfo(adId, progress))
                    }),
                arrayListOf(
                    { error -> reportError(error) }),
            ), audioFocus = arrayListOf(), handleAudioFocusChange = true
        )
        playerView.keepContentOnPlayerReset = keepContentOnPlayerReset
        playerView.keepShutterOnVideoRender = keepShutterOnVideoRender
        playerView.shutterBackgroundColor = shutterBackgroundColor
        // The placeholder, if any, stays visible until the first rendered frame, when the listener
        // added below hides it.
        placeholder?.let {
            showPlaceholder(playerView, it)
        }
        playerView.player?.listeners?.firstFrameRender?.add {
            hidePlaceholder(playerView)
        }
        // lifecycleState is completed only after the view and player exist.
        lifecycleState.complete()
        return playerView
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Before createView has produced a PlayerView, this returns without changing anything.
        val playerView = view as? PlayerView ?: return
        val orientation = context.resources.configuration.orientation
        // Landscape uses the landscape resize mode, and every other orientation, including an
        // undefined one, uses the portrait one.
        val resizeMode = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> size.landscape.resizeMode
            else -> size.portrait.resizeMode
        }
        playerView.resizeMode = resizeMode
    }

    override fun stop() {
        getPlayer()?.exoPlayer?.stop()
    }

    override fun onPause() {
        val player = getPlayer()
        // The player is paused only while it is playing, so other states are left untouched.
        if (player != null && player.state == Player.State.READY_PLAYING) {
            player.pause()
        }
    }

    override fun onResume() {
        getPlayer()?.resume()
    }

    override fun release() {
        getPlayer()?.exoPlayer?.release()
    }

    override fun onAppear(context: Context, onAppeared: AppearCallback) {
        // Without a player the error is reported, and onAppeared and the animations never run.
        getPlayer()?.let { player ->
            player.play(url)
            onAppeared()
            view?.animate(animations)
        } ?: reportError(TapsellException("Player not created on appear call."))
    }

    /**
     * Returns null until createView has set view to a PlayerView.
     */
    fun getPlayer() = (view as? PlayerView)?.player
    
    init {
        component.addElement(this)
        component.timingScheduler.addElement(this)
        // Toggles mute: restores the saved volume if one is stored, otherwise saves the current volume and mutes
        this.mutationNotifier.register(adId) {
            val player = getPlayer()
            if (player != null) {
                // A non-null speed marks the muted state and holds the volume to restore.
                val speed = player.speed
                if (speed != null) {
                    // Restoring prefers the device volume when that command is available,
                    // otherwise the saved value.
                    player.exoPlayer.volume =
                        if (player.isCommandAvailable(Player.Command.GET_DEVICE_VOLUME)) {
                            @Suppress("DEPRECATION") player.exoPlayer.deviceVolume.toFloat()
                        } else {
                            speed.toFloat()
                        }
                    player.speed = null
                } else {
                    // Muting saves the current volume, or 0.5 when it cannot be read, then sets
                    // the volume to 0. For example, a volume of 0.8 is saved as 0.8, and the next
                    // call restores 0.8 when device volume is unavailable.
                    player.speed =
                        if (player.isCommandAvailable(Player.Command.GET_VOLUME)) {
                            player.exoPlayer.volume
                        } else {
                            .5f
                        }
                    player.exoPlayer.volume = 0f
                }
            }
        }
    }
    
}
