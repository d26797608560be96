/*
 * Builds a billboard video element on a media3 player: it plays its URL when the element appears,
 * and its lifecycle hooks pause, resume, stop or release that player. At construction it adds
 * itself to a shared elements map and subscribes a mutation callback under its ad id. createView
 * wires progress and playback-error actions into the player's listeners. Every later hook reaches
 * the player through the created view, so each one does nothing or reports an error until
 * createView has run.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState

class VideoElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    size: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnPlayerReset: Boolean,
) : AdElement(
    type = ElementType.Video,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = disappearTime,
    mandatory = mandatory,
    onClick = onClick,
    animation = appearAnimations,
) {

    /**
     * Keeps the size typed as MediaSize so that applyConstraints can read the per-orientation
     * resize modes.
     */
    val mediaSize: MediaSize = size

    /**
     * Completed only at the end of createView, once the player, flags and placeholder are set.
     */
    val playbackWaiter: LifecycleState = LifecycleState()

    lateinit var adState: AdStateTracker

    lateinit var mutationNotifier: AdRelayHub

    /**
     * Hands the shared elements map an update with this element for adId through uiExecutor, then
     * subscribes to mutations for adId.
     */
    init {
        if (ProgressRelayHolder.instance == null) {
            ProgressRelayHolder.instance = AdStateNotifier()
        }
        if (AdStateTrackerHolder.instance == null) {
            AdStateTrackerHolder.instance = AdStateTracker(ProgressRelayHolder.instance!!)
        }
        adState = AdStateTrackerHolder.instance!!
        if (AdMutationNotifierHolder.instance == null) {
            AdMutationNotifierHolder.instance = AdRelayHub(ProgressRelayHolder.instance!!)
        }
        mutationNotifier = AdMutationNotifierHolder.instance!!
        AdStateTracker2Provider.get().apply {
            uiExecutor { elements.getOrPut(adId) { mutableListOf() }.add(this@VideoElement) }
        }
        val volumeToggle = VolumeToggleAction(this)
        // Relays deliver on the cpu thread; the player is used on the UI thread it was built on.
        mutationNotifier.subscribe(adId) { uiExecutor { volumeToggle(Unit) } }
    }

    override fun createView(context: Context): View {
        val playerView = BillboardPlayerView(context)
        val playbackErrorAction = PlaybackErrorAction(this)
        val progressUpdateAction = ProgressUpdateAction(this)
        // Of the nine listener lists, only the last two start filled, with the progress and
        // element-update actions; the extra list argument starts empty.
        playerView.player = BillboardPlayer(
            context,
            VideoListeners(
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                ArrayList(),
                arrayListOf(progressUpdateAction),
                arrayListOf(playbackErrorAction),
            ),
            ArrayList(),
        )
        playerView.keepContentOnPlayerReset = keepContentOnPlayerReset
        playerView.keepShutterOnVideoRender = keepShutterOnVideoRender
        playerView.setShutterBackgroundColor(shutterBackgroundColor)
        placeholder?.let { playerView.applyPlaceholder(it) }
        // Adds a callback bound to this view to the player assigned just above: the placeholder
        // goes at the first rendered frame.
        playerView.player?.let { player ->
            player.listeners.firstFrameRender.add(PlaceholderUpdateAction(playerView))
        }
        playbackWaiter.complete()
        return playerView
    }

    /**
     * Sets only the resize mode: a landscape configuration uses the landscape entry, and any other
     * orientation uses the portrait one. The constraint set is left unchanged, and nothing happens
     * before createView.
     */
    override fun applyConstraints(context: Context, constraints: ConstraintSet) {
        val player = view as? BillboardPlayerView ?: return
        player.setResizeMode(if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaSize.landscape.resizeMode
        } else {
            mediaSize.portrait.resizeMode
        })
    }

    /**
     * Sets url and prepares only if PREPARE is available, and plays only if PLAY_PAUSE is then
     * available; a missing command is logged, but onAppeared and the animation still run. With no
     * player it reports showFailed instead. If there is a player but no view, onAppeared has already
     * been called before showFailed.
     */
    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        val player = getPlayer()
        if (player != null) {
            if (!player.isAvailable(PlayerCommand.PREPARE)) {
                Tlog.error(
                    BillboardLogTags.billboardTag,
                    BillboardLogTags.playerTag,
                    "Play method was called with an invalid state; command ${PlayerCommand.PREPARE} not available.",
                    "State" to player.state.name,
                )
            } else {
                player.player.setMediaItem(MediaItem.fromUri(url))
                player.player.prepare()
                if (!player.isAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Tlog.error(
                        BillboardLogTags.billboardTag,
                        BillboardLogTags.playerTag,
                        "Play method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name,
                    )
                } else {
                    player.player.play()
                }
            }
            callback.invoke()
            val view = this.view
            if (view != null) {
                view.animate(animation)
                return
            }
        }
        showFailed(TapsellException("Player not created on appear call."))
    }

    /**
     * Stops playback; the player is kept, so onAppear can set a media item and prepare it again.
     */
    override fun onShow() {
        getPlayer()?.player?.stop()
    }

    /**
     * Clears playWhenReady only from READY_PLAYING with PLAY_PAUSE available; other states return
     * silently.
     */
    override fun onHide() {
        val player = getPlayer() ?: return
        val state = player.state
        if (state == PlayerState2.READY_PLAYING) {
            if (state != PlayerState2.READY_PLAYING) {
                Tlog.warn(
                    BillboardLogTags.billboardTag,
                    BillboardLogTags.playerTag,
                    "Pause method was called with an invalid state",
                    "State" to state.name,
                )
                return
            }
            if (!player.isAvailable(PlayerCommand.PLAY_PAUSE)) {
                Tlog.error(
                    BillboardLogTags.billboardTag,
                    BillboardLogTags.playerTag,
                    "Pause method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                    "State" to player.state.name,
                )
                return
            }
            player.player.playWhenReady = false
        }
    }

    /**
     * Counterpart of pause: it sets playWhenReady only from READY_PAUSED with PLAY_PAUSE
     * available, and it logs any other state.
     */
    override fun onReset() {
        val player = getPlayer()
        if (player == null) return
        val state = player.state
        if (state != PlayerState2.READY_PAUSED) {
            Tlog.warn(
                BillboardLogTags.billboardTag,
                BillboardLogTags.playerTag,
                "Resume method was called with an invalid state",
                "State" to state.name,
            )
            return
        }

        if (!player.isAvailable(PlayerCommand.PLAY_PAUSE)) {
            Tlog.error(
                BillboardLogTags.billboardTag,
                BillboardLogTags.playerTag,
                "Resume method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                "State" to player.state.name,
            )
            return
        }
        player.player.playWhenReady = true
    }

    /**
     * A released ExoPlayer cannot be used again, so later hooks that reach it have no effect.
     */
    override fun onDestroy() {
        getPlayer()?.player?.release()
    }

    /**
     * Null before createView, or when the view is not a BillboardPlayerView.
     */
    fun getPlayer(): BillboardPlayer? {
        return (view as? BillboardPlayerView)?.player
    }
}
