/*
 * Routes a deferred action to the waiting mechanism that matches its trigger kind.
 * Element-relative triggers attach a tag-filtered listener to one of the ad's element event
 * collections, video-relative triggers hand a callback to the matching video's playback waiter,
 * and exact triggers go through scheduleTimer. scheduleTimer stores the task under an id in the
 * shared scheduler, starts its timer, and then registers actions that let later ad or element
 * state changes act on that same id. Every task and action is built with this scheduler instance.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.AdStateMaps
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStateTracker2
import ir.tapsell.mediation.billboard.internal.AppearTagListener
import ir.tapsell.mediation.billboard.internal.CancelTimerAction
import ir.tapsell.mediation.billboard.internal.CancelTimerAction2
import ir.tapsell.mediation.billboard.internal.DisappearTagListener
import ir.tapsell.mediation.billboard.internal.DiscardTimerAction
import ir.tapsell.mediation.billboard.internal.ElementIdentity
import ir.tapsell.mediation.billboard.internal.ElementIdentityKind
import ir.tapsell.mediation.billboard.internal.ElementTag
import ir.tapsell.mediation.billboard.internal.PageTagListener
import ir.tapsell.mediation.billboard.internal.PauseTagListener
import ir.tapsell.mediation.billboard.internal.PauseTimerAction
import ir.tapsell.mediation.billboard.internal.PauseTimerAction2
import ir.tapsell.mediation.billboard.internal.PlaybackWaitCallback
import ir.tapsell.mediation.billboard.internal.ResetTimerAction
import ir.tapsell.mediation.billboard.internal.ResetTimerAction2
import ir.tapsell.mediation.billboard.internal.ResumeTagListener
import ir.tapsell.mediation.billboard.internal.ResumeTimerAction
import ir.tapsell.mediation.billboard.internal.ResumeTimerAction2
import ir.tapsell.mediation.billboard.internal.ScheduleMode
import ir.tapsell.mediation.billboard.internal.ScheduledTask2
import ir.tapsell.mediation.billboard.internal.StartTagListener
import ir.tapsell.mediation.billboard.internal.SuspendTimerAction
import ir.tapsell.mediation.billboard.internal.TaskScheduler2
import ir.tapsell.mediation.billboard.internal.TimerExpiryTask
import ir.tapsell.mediation.billboard.internal.register
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * The four collaborators hold shared state: the notifier and the maps keep trigger collections
 * keyed by adId, and TaskScheduler2 keeps id-keyed tasks and the timer.
 */
class TriggerScheduler(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: AdStateMaps,
    val videoPlaybackNotifier: AdStateTracker2,
    val stateFullScheduler: TaskScheduler2
) {


    fun schedule(triggerTime: TriggerTime, adId: String, base: ElementIdentity, todo: Runnable) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                val tag = triggerTime.tag
                // Each mode selects a different event collection: COME_AFTER uses disappear
                // events, GO_AFTER uses start events, and SHOW_BEFORE uses appear events. Each
                // listener gets the trigger's tag to filter on.
                when (triggerTime.mode) {
                    // The collection is fetched by adId through fetchOrCreate, so a listener can
                    // be attached for an ad that has no collection yet.
                    TriggerTime.ElementRelative.Mode.COME_AFTER -> elementStateNotifier.disappearTriggers.fetchOrCreate(
                        adId
                    ).justDo(
                        onNext = DisappearTagListener(
                            tag,
                            ElementRelativeTask(
                                this,
                                triggerTime,
                                base,
                                todo,
                                adId
                            )
                        )
                    )

                    TriggerTime.ElementRelative.Mode.GO_AFTER -> elementStateNotifier.startTriggers.fetchOrCreate(adId)
                        .justDo(
                            onNext = StartTagListener(tag, ElementTagTask(this, triggerTime, base, todo, adId))
                        )

                    TriggerTime.ElementRelative.Mode.SHOW_BEFORE -> elementStateNotifier.appearTriggers.fetchOrCreate(
                        adId
                    ).justDo(
                        onNext = AppearTagListener(
                            tag,
                            ElementFetchTask(
                                this,
                                triggerTime,
                                base,
                                todo,
                                adId
                            )
                        )
                    )
                }

            }

            is TriggerTime.VideoRelative -> {
                val videoTag = triggerTime.videoTag
                val position = triggerTime.position
                val task = VideoRelativeTask(this, triggerTime, base, todo, adId)
                // Wait on the playback of the ad's video carrying the given tag, if there is one
                val videos = videoPlaybackNotifier.videoElements[adId]
                if (videos != null) {
                    // Only the first video with a matching tag is waited on. Later videos that
                    // share the tag are ignored.
                    val video = videos.firstOrNull { it.tag == videoTag }
                    if (video != null) {
                        video.playbackWaiter.wait(PlaybackWaitCallback(task, position, video))
                    }
                }
            }

            is TriggerTime.Exact -> {
                // The trigger's own id is the timer key, so a second Exact trigger with the same
                // id replaces the first one's task.
                scheduleTimer(triggerTime.id, base, adId, triggerTime.time, todo)
            }
        }
    }

    fun scheduleTimer(
        id: String,
        base: ElementIdentity,
        adId: String,
        time: Time,
        todo: Runnable
    ) {
        // Cancelling any timer under this id first means a reschedule replaces the old timer
        // rather than running alongside it.
        stateFullScheduler.cancelTimer(id)
        stateFullScheduler.scheduledTasks[id] = ScheduledTask2(todo, now(), time)
        stateFullScheduler.timer.schedule(time, TimerExpiryTask(stateFullScheduler, id))
        // Tie the timer's lifecycle to the state changes of its base
        when (base) {
            // The first two branches compare base to fixed values by equality, while ElementTag is
            // matched by type. A base that matches none of them registers no hooks, so only expiry
            // or an explicit cancel ends the timer.
            ElementIdentityKind -> {
                adStateNotifier.triggers.register(adId, CancelTimerAction(this, id))
                adStateNotifier.pauseTriggers.register(adId, PauseTimerAction(this, id))
                adStateNotifier.resumeTriggers.register(adId, ResumeTimerAction(this, id))
            }

            // Unlike ElementIdentityKind, this base also reacts to discard, and it uses the
            // suspend and reset trigger sets in place of pause and resume.
            ScheduleMode -> {
                adStateNotifier.triggers.register(adId, CancelTimerAction2(this, id))
                adStateNotifier.discardTriggers.register(adId, DiscardTimerAction(this, id))
                adStateNotifier.suspendTriggers.register(adId, PauseTimerAction2(this, id))
                adStateNotifier.resetTriggers.register(adId, ResumeTimerAction2(this, id))
            }

            is ElementTag -> {
                // The element-level hooks are filtered on the base's tag, so only events for that
                // element affect this timer.
                val tag = base.tag
                elementStateNotifier.resumeTriggers.fetchOrCreate(adId).justDo(
                    onNext = ResumeTagListener(tag, ResetTimerAction(this, id))
                )
                elementStateNotifier.pageTriggers.fetchOrCreate(adId).justDo(
                    onNext = PageTagListener(tag, SuspendTimerAction(this, id))
                )
                elementStateNotifier.pauseTriggers.fetchOrCreate(adId).justDo(
                    onNext = PauseTagListener(tag, ResetTimerAction2(this, id))
                )
            }
        }
    }

}
