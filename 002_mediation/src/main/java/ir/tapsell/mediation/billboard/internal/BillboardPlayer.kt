/*
 * Wraps an ExoPlayer built with only a video and an audio renderer, together with its playback
 * state, lifecycle markers and video callbacks. Position triggers are posted as player messages
 * while the player is built, and init attaches a BillboardPlayerListener and hands listener groups
 * to the lifecycle markers. The companion's updateProgress drives a per-session ProgressScheduler
 * from the current state: it schedules progress work while playing, keeps the remaining delay when
 * paused and cancels the task when ended. The PlaybackSession behind it is created lazily, on
 * the first updateProgress call that reaches one of those three states.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.utils.media.ProgressScheduler
import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import ir.tapsell.mediation.core.internal.development
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.now

class BillboardPlayer(
    private val context: Context,
    val listeners: VideoListeners,
    triggers: ArrayList<PositionTrigger>
) {

    var state: PlayerState2 = PlayerState2.IDLE
    val startLifecycle = LifecycleState()
    val resumeLifecycle = LifecycleState()
    val stopLifecycle = LifecycleState()

    var playbackSpeed: Float? = null

    /**
     * Only these two renderers are created, so other track types get no renderer; 0L and 0 are the
     * video renderer's allowed joining time and its dropped-frame notification threshold.
     */
    val player = ExoPlayer.Builder(context).setRenderersFactory { handler, videoListener, audioListener, _, _ ->
        val selector = MediaCodecSelector.DEFAULT
        arrayOf<Renderer>(
            MediaCodecVideoRenderer(context, selector, 0L, handler, videoListener, 0),
            MediaCodecAudioRenderer(context, selector, handler, audioListener)
        )
    }.setMediaSourceFactory(
        DefaultMediaSourceFactory(
            context
        )
    ).build().apply {
        // The event logger is attached only when development() returns true.
        if (development())
            addAnalyticsListener(EventLogger())

        // Triggers are registered on the player before any caller can use it.
        triggers.forEach { addPositionTrigger(this, it) }
    }

    private val currentSession = lazy { PlaybackSession(player, listeners) }

    init {
        player.addListener(BillboardPlayerListener(this))

        // Each listener in a group is handed to its lifecycle marker once, at construction.
        listeners.quarter.forEach { startLifecycle.wait(it) }
        listeners.half.forEach { resumeLifecycle.wait(it) }
        listeners.threeQuarter.forEach { stopLifecycle.wait(it) }
    }

    fun isAvailable(command: PlayerCommand): Boolean {
        return player.isCommandAvailable(command.ref)
    }

    companion object {
        fun addPositionTrigger(player: ExoPlayer, positionTrigger: PositionTrigger) {
            // The message is delivered on the main looper when playback reaches the trigger time;
            // because it is not deleted after delivery, it can fire again if playback passes that
            // position again, for example after seeking back.
            player.createMessage { _, _ -> positionTrigger.callback() }
                .setLooper(Looper.getMainLooper())
                .setPosition(positionTrigger.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }

        fun updateProgress(player: BillboardPlayer) {
            when (player.state) {
                PlayerState2.READY_PLAYING -> player.currentSession.value.run {
                    // While playing, progress work is scheduled under this session's id with a 500
                    // ms interval.
                    scheduler.schedule(
                        sessionId,
                        millis(500L),
                        this.player,
                        listeners
                    )
                }

                PlayerState2.READY_PAUSED -> player.currentSession.value.run {
                    // The task is dropped from both the scheduler's map and the executor's queue,
                    // so a pending run will not happen.
                    val task = scheduler.scheduledTasks.remove(sessionId)?.also {
                        scheduler.executor.remove(it.todo)
                    }
                    // Keep the remaining delay so the task can be resumed later
                    if (task != null) {
                        // The remaining delay is start time plus delay minus now: a task started
                        // at 1000 ms with a 500 ms delay and paused at 1200 ms is stored with 300
                        // ms left.
                        scheduler.pausedTasks[sessionId] =
                            ProgressScheduler.PausedTask(task.todo, task.triggerTime.plus(task.delay).minus(now()))
                    }
                }

                PlayerState2.ENDED -> player.currentSession.value.run {
                    // Stopping cancels the task as pausing does but stores no paused entry, so
                    // nothing is left to resume.
                    scheduler.scheduledTasks.remove(sessionId)?.let {
                        scheduler.executor.remove(it.todo)
                    }
                }

                else -> Tlog.warn(
                    BillboardLogTags.mediationTag,
                    BillboardLogTags.billboardTag,
                    "update progress state called with an invalid state",
                    "State" to player.state.name
                )
            }
        }
    }
}
