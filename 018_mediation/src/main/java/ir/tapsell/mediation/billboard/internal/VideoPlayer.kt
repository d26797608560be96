/*
 * Wraps an ExoPlayer that is built with only a video and an audio MediaCodec renderer. During
 * construction it attaches the caller's position triggers, a PlayerListener and the quarter, half
 * and three-quarter listeners. PlayerListener writes playbackState. The companion's updateProgress
 * reads that state to start, pause or stop the progress task kept in a lazily created
 * PlayerSession. Milestone listeners wait on LifecycleState objects, which the position-trigger
 * callbacks complete.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import ir.tapsell.mediation.core.internal.development
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.now

internal class VideoPlayer(
    val context: Context,
    val listeners: VideoListeners,
    triggers: List<PositionTrigger>,
    val releaseOnEnded: Boolean,
) {

    /**
     * Starts as IDLE; PlayerListener writes it, and isReady and updateProgress branch on it.
     */
    var playbackState = PlayerState2.IDLE
    val quarterState: LifecycleState = LifecycleState()
    val halfState: LifecycleState = LifecycleState()
    val threeQuarterState: LifecycleState = LifecycleState()

    var volume: Float? = null

    /**
     * createRenderers supplies the renderers, so the text and metadata outputs it receives get no
     * renderer of their own.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context).apply {
        setRenderersFactory { handler, videoListener, audioListener, textOutput, metadataOutput ->
            createRenderers(this@VideoPlayer, handler, videoListener, audioListener, textOutput, metadataOutput)
        }
        setMediaSourceFactory(DefaultMediaSourceFactory(context))
    }.build()

    /**
     * Created on the first updateProgress call, so its id and ProgressTracker stay the same for
     * this player's lifetime.
     */
    private val session: PlayerSession by lazy(PlayerSessionFactory(this))

    init {
        if (development()) {
            player.addAnalyticsListener(EventLogger())
        }

        // Adds the caller's triggers up front; PlayerListener adds the three milestone triggers
        // itself each time READY is reported.
        addTriggers(player, triggers)

        addPlayerListener()

        waitForCallbacks()
    }

    private fun addPlayerListener() {
        player.addListener(PlayerListener(this))
    }

    /**
     * Registers each milestone listener with its LifecycleState, which QuarterCallback,
     * HalfCallback and ThreeQuarterCallback complete.
     */
    private fun waitForCallbacks() {
        for (listener in listeners.quarter) {
            quarterState.wait(listener)
        }

        for (listener in listeners.half) {
            halfState.wait(listener)
        }

        for (listener in listeners.threeQuarter) {
            threeQuarterState.wait(listener)
        }
    }

    /**
     * Converts the PlayerCommand to its Media3 int ref before asking the player.
     */
    fun isCommandAvailable(command: PlayerCommand) = player.isCommandAvailable(command.ref)

    internal companion object {

        // Called by ExoPlayer's renderers factory with its handler and event listeners; it returns
        // only a video renderer and an audio renderer, both with the default codec selector.
        fun createRenderers(
            player: VideoPlayer,
            handler: Handler,
            videoRendererEventListener: VideoRendererEventListener,
            audioRendererEventListener: AudioRendererEventListener,
            textRendererOutput: TextOutput,
            metadataRendererOutput: MetadataOutput,
        ) = arrayOf<Renderer>(
            MediaCodecVideoRenderer(
                player.context,
                MediaCodecSelector.DEFAULT,
                0,
                handler,
                videoRendererEventListener,
                0,
            ),

            MediaCodecAudioRenderer(
                player.context, MediaCodecSelector.DEFAULT,
                handler, audioRendererEventListener
            ),
        )

        fun addTriggers(player: ExoPlayer, triggers: List<PositionTrigger>) = triggers.forEach { trigger ->
            addTrigger(player, trigger)
        }

        // Posts a player message that runs trigger.callback on the main looper when playback
        // reaches trigger.position. With setDeleteAfterDelivery(false), the message is kept and
        // fires again each time playback passes that position.
        fun addTrigger(player: ExoPlayer, trigger: PositionTrigger) {
            player
                .createMessage { _, _ -> trigger.callback() }
                .setLooper(Looper.getMainLooper())
                .setPosition(trigger.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }

        // True only for the two ready sub-states, never for plain READY.
        fun VideoPlayer.isReady() = playbackState == PlayerState2.READY_PAUSED
                || playbackState == PlayerState2.READY_PLAYING

        // Inside with(session), the names id, scheduler, player and listeners all come from the
        // session.
        fun VideoPlayer.updateProgress() {
            when (playbackState) {
                PlayerState2.READY_PLAYING -> with(session) {
                    // Hands the session id, a 500 ms value and the session's player and listeners
                    // to the scheduler.
                    scheduler.schedule(id, 500L.millis(), player, listeners)
                }

                PlayerState2.READY_PAUSED -> with(session) {
                    // Cancels the pending task and stores the time it had left: a task set at
                    // 10000 ms with a 500 ms delay and paused at 10200 ms leaves 300 ms.
                    scheduler.tasks.remove(id)?.let { scheduledTask ->
                        scheduler.executor.remove(scheduledTask.future)
                        scheduler.listenerMap[id] =
                            RemainedTime(scheduledTask.future, scheduledTask.triggerTime + scheduledTask.delay - now())
                    }
                }

                PlayerState2.ENDED -> with(session) {
                    // Cancels the pending task and stores no remaining time.
                    scheduler.tasks.remove(id)?.let { scheduledTask ->
                        scheduler.executor.remove(scheduledTask.future)
                    }
                }

                else -> Tlog.warn(
                    AdInitializerTags.tag,
                    AdInitializerTags.playerTag,
                    "update progress state called with an invalid state",
                    "State" to playbackState.name,
                )
            }
        }
    }
}
