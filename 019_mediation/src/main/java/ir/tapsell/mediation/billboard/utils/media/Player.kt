/*
 * Wraps an ExoPlayer built with only a video and an audio renderer and passes its callbacks on to
 * lists of listener functions for size, first frame, state, completion, errors and quartiles.
 * Media3 playback states and playWhenReady changes are merged into one PlayerState, where READY is
 * split into READY_PLAYING and READY_PAUSED. Every state change runs updateProgress, which starts,
 * pauses or stops the progress reporter's scheduled task. Position triggers are player messages
 * delivered on the main looper at fixed millisecond positions. The constructor's triggers are
 * attached while the player is built, and quartile triggers are attached each time READY is
 * reported.
 */
package ir.tapsell.mediation.billboard.utils.media

import android.content.Context
import android.os.Looper
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.development
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.now
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.PlayerEndAction
import ir.tapsell.mediation.billboard.PlayerEndSecondaryAction
import ir.tapsell.mediation.billboard.PlayerEndTertiaryAction
import java.util.concurrent.ThreadPoolExecutor

/**
 * Fields initialize top to bottom, so the constructor triggers are attached inside the exoPlayer
 * initializer before init registers the listeners. The progress reporter is only created on the
 * first updateProgress call.
 */
internal class Player(
    val context: Context,
    val listeners: VideoListeners,
    triggers: List<PositionTrigger>,
    val releaseOnEnded: Boolean
) {

    var state: PlayerState = PlayerState.IDLE
    val quarterLifecycle = LifecycleState()
    val halfLifecycle = LifecycleState()
    val threeQuarterLifecycle = LifecycleState()
    var volume: Float? = null
    /**
     * Last READY_PLAYING or READY_PAUSED state taken from playWhenReady; a later plain READY
     * playback state is turned back into it.
     */
    private var knownReadyState: PlayerState? = null

    /**
     * The renderers factory returns just one MediaCodec video renderer and one audio renderer, so
     * no text or metadata renderers exist for this player.
     */
    val exoPlayer: ExoPlayer = ExoPlayer
        .Builder(context)
        .setRenderersFactory { eventHandler, videoRendererEventListener, audioRendererEventListener, _, _ ->
            arrayOf(
                MediaCodecVideoRenderer(
                    context,
                    MediaCodecSelector.DEFAULT,
                    0,
                    eventHandler,
                    videoRendererEventListener,
                    0
                ),
                MediaCodecAudioRenderer(
                    context,
                    MediaCodecSelector.DEFAULT,
                    eventHandler,
                    audioRendererEventListener,
                )
            )
        }
        .setMediaSourceFactory(DefaultMediaSourceFactory(context))
        .build()
        .apply {
            // The Media3 EventLogger is attached only in development builds, so other builds add
            // no analytics logging.
            if (development()) {
                addAnalyticsListener(EventLogger())
            }
            addTriggers(triggers)
        }

    /**
     * Lazy, because ProgressReporter receives this Player, and creating it during construction
     * would hand over a half-built object.
     */
    private val progressReporter by lazy { ProgressReporter(this) }

    init {
        registerListeners()
        registerQuartileCallbacks()
    }

    private fun isReady(): Boolean =
        state == PlayerState.READY_PAUSED || state == PlayerState.READY_PLAYING

    /**
     * Starts, pauses or cancels the periodic progress reporting according to the current state
     */
    private fun updateProgress() {
        // Only READY_PLAYING, READY_PAUSED and ENDED act on the reporter. IDLE, BUFFERING and a
        // plain READY fall through to a warning, which also happens on every buffering callback.
        when (state) {
            PlayerState.READY_PLAYING -> {
                // Hands the reporter's task to its scheduler under the reporter's id, with a 500
                // ms value and the reporter's own initial delay.
                val reporter = progressReporter
                reporter.scheduler.schedule(reporter.id, millis(500), reporter.initialDelay, reporter.task)
            }
            PlayerState.READY_PAUSED -> {
                val reporter = progressReporter
                val scheduler = reporter.scheduler
                val id = reporter.id
                // The task leaves both the scheduler's map and the executor queue. The cast throws
                // if the scheduler's executor is not a ThreadPoolExecutor.
                val task = scheduler.scheduledTasks.remove(id)
                // Example: a task scheduled at 1000 ms with a 500 ms delay, paused at 1200 ms, is
                // stored with 300 ms left.
                if (task != null) {
                    (scheduler.executor as ThreadPoolExecutor).remove(task.runnable)
                    // Keep the time left until the next run so it can be resumed later
                    scheduler.pausedTasks[id] = TaskScheduler.PausedTask(
                        task.runnable,
                        task.scheduledAt.plus(task.delay).minus(now())
                    )
                }
            }
            // Unlike pausing, nothing is put into pausedTasks here, so an ended report cannot be
            // resumed from where it stopped.
            PlayerState.ENDED -> {
                val reporter = progressReporter
                val scheduler = reporter.scheduler
                val task = scheduler.scheduledTasks.remove(reporter.id)
                if (task != null) {
                    (scheduler.executor as ThreadPoolExecutor).remove(task.runnable)
                }
            }
            else -> Tlog.warn(
                BillboardLogTags.BILLBOARD,
                BillboardLogTags.VIDEO_PLAYER,
                "update progress state called with an invalid state",
                "State" to state.name
            )
        }
    }

    private fun ExoPlayer.addTriggers(triggers: List<PositionTrigger>) {
        for (trigger in triggers) {
            addTrigger(trigger)
        }
    }

    private fun ExoPlayer.addTrigger(trigger: PositionTrigger) {
        // With delete-after-delivery off, Media3 keeps the message, so the callback can fire again
        // whenever playback passes this position again, for example after a seek back.
        createMessage { messageType, payload -> trigger.callback() }
            .setLooper(Looper.getMainLooper())
            .setPosition(trigger.position.toMillis())
            .setDeleteAfterDelivery(false)
            .send()
    }

    private fun registerListeners() {
        exoPlayer.addListener(
            object : androidx.media3.common.Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    for (listener in listeners.sizeChange) {
                        listener(videoSize)
                    }
                }

                override fun onRenderedFirstFrame() {
                    for (listener in listeners.firstFrameRender) {
                        listener()
                    }
                }

                override fun onPlaybackStateChanged(state: Int) {
                    // Media3 only reports playback states 1 to 4, and they map to IDLE through
                    // ENDED. Any other value throws from inside the listener.
                    val newState = PlayerState.fromRef(state)
                        ?: throw TapsellException("Invalid player playback state reference was received: $state")
                    // Quartile positions come from the duration in milliseconds by integer
                    // division. For 20000 ms, the callbacks fire at 5000, 10000 and 15000 ms.
                    if (newState == PlayerState.READY) {
                        val duration = exoPlayer.duration
                        exoPlayer.addTrigger(PositionTrigger(millis(duration / 4), PlayerEndAction(this@Player)))
                        exoPlayer.addTrigger(PositionTrigger(millis(duration / 2), PlayerEndSecondaryAction(this@Player)))
                        exoPlayer.addTrigger(PositionTrigger(millis(3 * duration / 4), PlayerEndTertiaryAction(this@Player)))
                    }
                    // READY does not replace an already known playing or paused state
                    if (newState != PlayerState.READY || !isReady()) {
                        // Example: play is requested before preparing, so knownReadyState is
                        // READY_PLAYING. After BUFFERING, a READY report sets the state to
                        // READY_PLAYING rather than READY.
                        this@Player.state = if (newState == PlayerState.READY) knownReadyState ?: newState else newState
                        for (listener in listeners.stateChange) {
                            listener(this@Player.state)
                        }
                        if (this@Player.state == PlayerState.ENDED) {
                            for (listener in listeners.completion) {
                                listener()
                            }
                            // The player is released right after the completion listeners run. The
                            // updateProgress call below still runs and removes the pending
                            // progress task.
                            if (releaseOnEnded) {
                                exoPlayer.release()
                            }
                        }
                    }
                    updateProgress()
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    // The state is set from playWhenReady alone, so it can read READY_PLAYING
                    // while the player is still buffering or idle.
                    this@Player.state = if (playWhenReady) PlayerState.READY_PLAYING else PlayerState.READY_PAUSED
                    knownReadyState = this@Player.state
                    for (listener in listeners.stateChange) {
                        listener(this@Player.state)
                    }
                    updateProgress()
                }

                override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                    for (listener in listeners.exception) {
                        // Each Media3 error is wrapped in this class's PlaybackException, with the
                        // original kept as the cause.
                        listener(PlaybackException(error))
                    }
                }
            }
        )
    }

    /**
     * Quartile listeners are not called by the player directly. Each one is handed to the
     * LifecycleState for its quartile, and those are public fields of this Player.
     */
    private fun registerQuartileCallbacks() {
        for (function in listeners.quarter) {
            quarterLifecycle.wait(function)
        }
        for (function in listeners.half) {
            halfLifecycle.wait(function)
        }
        for (function in listeners.threeQuarter) {
            threeQuarterLifecycle.wait(function)
        }
    }

    fun isCommandAvailable(command: Command): Boolean {
        return exoPlayer.isCommandAvailable(command.ref)
    }

    data class Position(val position: Long, val duration: Long) {
        /**
         * Progress is a whole percent and remaining time is in whole seconds, both truncated. For
         * position 30000 ms and duration 120000 ms, this prints progress=25 and
         * remainingTime=seconds(90). A zero duration gives progress 0, and a position past the
         * duration gives seconds(0).
         */
        override fun toString(): String {
            return "Position(position=$position, duration=$duration, progress=${
                if (duration > 0) {
                    ((position * 100) / duration).toInt()
                } else {
                    0
                }
            }, remainingTime=${
                if (duration > position) {
                    seconds((duration - position) / 1000)
                } else {
                    seconds(0)
                }
            })"
        }
    }

    /**
     * The position is turned into milliseconds with toMillis when the trigger becomes a player
     * message.
     */
    data class PositionTrigger(
        val position: Time,
        val callback: () -> Unit,
    )

    data class VideoListeners(
        val sizeChange: List<(videoSize: VideoSize) -> Unit>,
        val firstFrameRender: List<() -> Unit>,
        val quarter: List<() -> Unit>,
        val half: List<() -> Unit>,
        val threeQuarter: List<() -> Unit>,
        val completion: List<() -> Unit>,
        val stateChange: List<(newState: PlayerState) -> Unit>,
        val progressChange: List<(position: Position) -> Unit>,
        val exception: List<(exception: PlaybackException) -> Unit>,
    )

    class PlaybackException(exception: androidx.media3.common.PlaybackException?) :
        TapsellException("Exception was received in video playback", exception)

    /**
     * Refs 1 to 4 equal Media3's playback state constants. 5 and 6 exist only here and are set
     * from playWhenReady.
     */
    enum class PlayerState(val ref: Int) {
        IDLE(1),

        BUFFERING(2),

        READY(3),

        ENDED(4),

        /**
         * Player is ready and playWhenReady is false
         */
        READY_PAUSED(5),

        /**
         * Player is ready and playWhenReady is true
         */
        READY_PLAYING(6);

        companion object {
            /**
             * Returns null for any ref without an entry, and the playback listener turns that null
             * into a TapsellException.
             */
            fun fromRef(ref: Int): PlayerState? = values().firstOrNull { it.ref == ref }
        }
    }

    /**
     * Commands whose [ref] is checked through ExoPlayer's isCommandAvailable
     */
    enum class Command(val ref: Int) {
        /**
         * Each ref is passed unchanged to ExoPlayer, so it must equal the matching Media3 command
         * constant. Lookups go by ref and not by entry order, so SET_MEDIA_ITEM can carry 31 out
         * of sequence.
         */
        PLAY_PAUSE(1),
        PREPARE(2),
        STOP(3),
        SEEK_TO_DEFAULT_POSITION(4),
        SEEK_IN_CURRENT_MEDIA_ITEM(5),
        SEEK_TO_PREVIOUS_MEDIA_ITEM(6),
        SEEK_TO_PREVIOUS(7),
        SEEK_TO_NEXT_MEDIA_ITEM(8),
        SEEK_TO_NEXT(9),
        SEEK_TO_MEDIA_ITEM(10),
        SEEK_BACK(11),
        SEEK_FORWARD(12),
        SET_SPEED_AND_PITCH(13),
        SET_SHUFFLE_MODE(14),
        SET_REPEAT_MODE(15),
        GET_CURRENT_MEDIA_ITEM(16),
        GET_TIMELINE(17),
        GET_MEDIA_ITEMS_METADATA(18),
        SET_MEDIA_ITEMS_METADATA(19),
        SET_MEDIA_ITEM(31),
        CHANGE_MEDIA_ITEMS(20),
        GET_AUDIO_ATTRIBUTES(21),
        GET_VOLUME(22),
        GET_DEVICE_VOLUME(23),
        SET_VOLUME(24),
        SET_DEVICE_VOLUME(25),
        ADJUST_DEVICE_VOLUME(26),
        SET_VIDEO_SURFACE(27),
        GET_TEXT(28),
        SET_TRACK_SELECTION_PARAMETERS(29),
        GET_TRACKS(30),
    }
}
