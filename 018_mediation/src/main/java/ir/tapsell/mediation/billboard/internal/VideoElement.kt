/*
 * Billboard element that plays a video from url in a VideoPlayerView. Construction injects
 * dependencies, hands itself to the element registry and registers a mute toggle under its adId.
 * createView then builds the view and its VideoPlayer with end, error and first-frame handlers.
 * The player property is derived from the view, so the player calls in appear, hide, show, update
 * and release are skipped while there is none; appear reports an error in that case. appear loads
 * and starts the media, while show and update clear and set playWhenReady after checking the state
 * and the allowed commands.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationRunner
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * size2 is passed to the base as its size and is also kept here for the resize modes and
 * resolveSize.
 */
internal class VideoElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val size2: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterColor: Int,
    val keepShutterOnRender: Boolean,
    val keepContentOnReset: Boolean,
) : BillboardElement(
    ElementType.Video,
    tag,
    adId,
    size2,
    position,
    visibility,
    appearTime,
    hideTime,
    mandatory,
    onClick,
    appearAnimations
) {
    /**
     * Null whenever view is not a VideoPlayerView, so every player call below is skipped in that
     * case.
     */
    val player get() = (view as? VideoPlayerView)?.player
    /**
     * Both lateinit fields are filled by inject in init; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mutationNotifier: MutationNotifier
    lateinit var stateTracker: StateTracker
    private val lifecycleState2 = LifecycleState()

    /**
     * Order matters: inject must run before mutationNotifier is used on the next step.
     */
    init {
        (component as BillboardComponent).inject(this)
        (component as BillboardComponent).elementRegistry()
            .add(this)
        mutationNotifier
            .addMuteAction(adId, MuteToggleAction(this))
    }

    override fun createView(context: Context): View {
        val videoView = VideoPlayerView(context)
        // Every listener list starts empty except completion and exception, which get the end and
        // error handlers bound to this element.
        videoView.player = VideoPlayer(
            context,
            VideoListeners(
                sizeChange = ArrayList(),
                firstFrameRender = ArrayList(),
                quarter = ArrayList(),
                half = ArrayList(),
                threeQuarter = ArrayList(),
                completion = ArrayList<() -> Unit>().apply {
                    add(PlaybackEndHandler(this@VideoElement))
                },
                stateChange = ArrayList(),
                progressChange = ArrayList(),
                exception = ArrayList<(Player.PlaybackException) -> Unit>().apply {
                    add(PlaybackErrorHandler(this@VideoElement))
                },
            ), ArrayList(), releaseOnEnded = true
        )
        videoView.keepContentOnPlayerReset = keepContentOnReset
        videoView.keepShutterOnVideoRender = keepShutterOnRender
        videoView.shutterBackgroundColor = shutterColor
        if (placeholder != null)
            applyPlaceholder(videoView, placeholder)

        // Adds a FirstFrameHandler holding this view to the first-frame listeners created above.
        videoView.player?.run {
            listeners.firstFrameRender.add(FirstFrameHandler(videoView))
        }

        // Marks the lifecycle state complete only after the view and player are fully configured.
        lifecycleState2.complete()

        return videoView
    }

    /**
     * Only the resize mode is set here: landscape picks size2.landscape's mode, and any other
     * orientation, including undefined, picks the portrait one.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        (view as? VideoPlayerView)?.run {
            val landscape =
                context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            resizeMode =
                if (landscape) size2.landscape.resizeMode
                else size2.portrait.resizeMode
        }
    }

    /**
     * Prepares only when PREPARE is allowed and plays only when PLAY_PAUSE is then allowed. Either
     * refusal is only logged, and onAppeared and the appear animation still run.
     */
    override fun appear(context: Context, onAppeared: AppearedAction) {
        player?.run {

            if (!canPerform(PlayerCommand.PREPARE)) {
                Tlog.error(
                    LogTags.tag,
                    LogTags.playerTag,
                    "Play method was called with an invalid state; " +
                            "command ${PlayerCommand.PREPARE} not available.",
                    "State" to playbackState.name
                )
            } else {
                // The media item is set from url before prepare, so the player has a source to
                // load.
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                if (!canPerform(PlayerCommand.PLAY_PAUSE)) {
                    Tlog.error(
                        LogTags.tag,
                        LogTags.playerTag,
                        "Play method was called with an invalid state; " +
                                "command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to playbackState.name
                    )
                } else {
                    player.play()
                }
            }
            onAppeared.invoke()
            view?.run {
                AnimationRunner.start(this, this@VideoElement.animation)
            }
        } ?: run { reportError(TapsellException("Player not created on appear call.")) }
    }

    /**
     * Stops the inner player without releasing it; release does that.
     */
    override fun hide() {
        player?.player?.stop()
    }

    /**
     * Acts only while READY_PLAYING: if PLAY_PAUSE is allowed it clears playWhenReady, pausing
     * playback. Any other state returns without a log.
     */
    override fun show() {
        player?.run {
            if (playbackState == PlayerState2.READY_PLAYING) {
                val state = playbackState
                if (state != PlayerState2.READY_PLAYING) {
                    Tlog.warn(
                        LogTags.tag,
                        LogTags.playerTag,
                        "Pause method was called with an invalid state", "State" to state.name
                    )
                } else {

                    if (!canPerform(PlayerCommand.PLAY_PAUSE)) {
                        Tlog.error(
                            LogTags.tag,
                            LogTags.playerTag,
                            "Pause method was called with an invalid state; " +
                                    "command ${PlayerCommand.PLAY_PAUSE} not available.",
                            "State" to playbackState.name
                        )
                    } else {
                        player.playWhenReady = false
                    }
                }
            }
        }
    }

    /**
     * Resumes by setting playWhenReady only from READY_PAUSED with PLAY_PAUSE allowed. Any other
     * state logs a warning, and a refused command logs an error.
     */
    override fun update() {


        player?.run {
            val state = playbackState
            if (state != PlayerState2.READY_PAUSED) {
                Tlog.warn(
                    LogTags.tag,
                    LogTags.playerTag,
                    "Resume method was called with an invalid state", "State" to state.name
                )
            } else {
                if (!canPerform(PlayerCommand.PLAY_PAUSE)) {
                    Tlog.error(
                        LogTags.tag,
                        LogTags.playerTag,
                        "Resume method was called with an invalid state; " +
                                "command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to playbackState.name
                    )
                } else {
                    player.playWhenReady = true
                }
            }
        }
    }

    override fun resolveSize(): Size {
        return size2
    }

    /**
     * Releases the inner player when the view holds one; otherwise nothing happens.
     */
    override fun release() {
        player?.player?.release()
    }
}
