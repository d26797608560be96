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
import ir.tapsell.mediation.billboard.internal.CancelTimerAction
import ir.tapsell.mediation.billboard.internal.CancelTimerAction2
import ir.tapsell.mediation.billboard.internal.DiscardTimerAction
import ir.tapsell.mediation.billboard.internal.ElementIdentity
import ir.tapsell.mediation.billboard.internal.ElementIdentityKind
import ir.tapsell.mediation.billboard.internal.ElementTag
import ir.tapsell.mediation.billboard.internal.NamedFunction0Filter
import ir.tapsell.mediation.billboard.internal.NamedPageStateFilter
import ir.tapsell.mediation.billboard.internal.NamedTimingFilter
import ir.tapsell.mediation.billboard.internal.NamedViewFilter
import ir.tapsell.mediation.billboard.internal.PauseTimerAction
import ir.tapsell.mediation.billboard.internal.PauseTimerAction2
import ir.tapsell.mediation.billboard.internal.PositionTriggerAction
import ir.tapsell.mediation.billboard.internal.ResetTimerAction
import ir.tapsell.mediation.billboard.internal.ResumeTimerAction
import ir.tapsell.mediation.billboard.internal.ResumeTimerAction2
import ir.tapsell.mediation.billboard.internal.ScheduleMode
import ir.tapsell.mediation.billboard.internal.ScheduledTask
import ir.tapsell.mediation.billboard.internal.SuspendTimerAction
import ir.tapsell.mediation.billboard.internal.TimerExpiryTask
import ir.tapsell.mediation.billboard.internal.TimerRegistry
import ir.tapsell.mediation.billboard.internal.register
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * The four collaborators hold shared state: the notifier and the maps keep trigger collections
 * keyed by adId, and TimerRegistry keeps id-keyed tasks and the timer.
 */
internal class TriggerScheduler(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: AdStateMaps,
    val videoPlaybackNotifier: AdStateTracker2,
    val stateFullScheduler: TimerRegistry
) {


    fun schedule(triggerTime: TriggerTime, adId: String, base: ElementIdentity, todo: Runnable) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                val tag = triggerTime.elementTag
                // Each state selects a different event collection: DISAPPEAR uses disappear
                // events, APPEAR uses start events, and CLICK uses click events. Each
                // listener gets the trigger's tag to filter on.
                when (triggerTime.state) {
                    // The collection is fetched by adId through fetchOrCreate, so a listener can
                    // be attached for an ad that has no collection yet.
                    TriggerTime.ElementRelative.State.DISAPPEAR -> elementStateNotifier.disappearTriggers.fetchOrCreate(
                        adId
                    ).justDo(
                        NamedFunction0Filter(
                            tag,
                            ElementRelativeStartAction(
                                base,
                                this,
                                triggerTime,
                                todo,
                                adId
                            )
                        )
                    )

                    TriggerTime.ElementRelative.State.APPEAR -> elementStateNotifier.startTriggers.fetchOrCreate(adId)
                        .justDo(
                            NamedTimingFilter(tag, ElementRelativeStartAction(base, this, triggerTime, todo, adId))
                        )

                    TriggerTime.ElementRelative.State.CLICK -> elementStateNotifier.clicks.fetchOrCreate(
                        adId
                    ).justDo(
                        NamedFunction0Filter(
                            tag,
                            ElementRelativeStartAction(
                                base,
                                this,
                                triggerTime,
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
                val task = VideoRelativeCompleteAction(base, this, triggerTime, todo, adId)
                // Wait on the playback of the ad's video carrying the given tag, if there is one
                val videos = videoPlaybackNotifier.elements[adId]
                if (videos != null) {
                    // Only the first video with a matching tag is waited on. Later videos that
                    // share the tag are ignored.
                    val video = videos.firstOrNull { it.tag == videoTag }
                    if (video != null) {
                        video.playbackWaiter.wait(PositionTriggerAction(task, position, video))
                    }
                }
            }

            is TriggerTime.Exact -> {
                // The trigger's own id is the timer key, so a second Exact trigger with the same
                // id replaces the first one's task.
                scheduleTimer(triggerTime.id, base, adId, triggerTime.delay, todo)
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
        stateFullScheduler.removeTask(id)
        stateFullScheduler.scheduledTasks[id] = ScheduledTask(todo, now(), time)
        stateFullScheduler.timer.schedule(time, TimerExpiryTask(stateFullScheduler, id))
        // Tie the timer's lifecycle to the state changes of its base
        when (base) {
            // The first branch compares base to a fixed value by equality, while ScheduleMode and
            // ElementTag are matched by type. A base that matches none of them registers no hooks,
            // so only expiry or an explicit cancel ends the timer.
            ElementIdentityKind -> {
                adStateNotifier.destroyCallbacks.register(adId, CancelTimerAction(this, id))
                adStateNotifier.pauseCallbacks.register(adId, PauseTimerAction(this, id))
                adStateNotifier.resumeCallbacks.register(adId, ResumeTimerAction(this, id))
            }

            // Unlike ElementIdentityKind, this base also reacts to dismiss.
            is ScheduleMode -> {
                adStateNotifier.destroyCallbacks.register(adId, CancelTimerAction2(this, id))
                adStateNotifier.dismissCallbacks.register(adId, DiscardTimerAction(this, id))
                adStateNotifier.pauseCallbacks.register(adId, PauseTimerAction2(this, id))
                adStateNotifier.resumeCallbacks.register(adId, ResumeTimerAction2(this, id))
            }

            is ElementTag -> {
                // The element-level hooks are filtered on the base's tag, so only events for that
                // element affect this timer: its pause suspends the timer, its resume restarts it
                // with the time left, and its stop or destroy cancels it.
                val tag = base.tag
                elementStateNotifier.resumeTriggers.fetchOrCreate(adId).justDo(
                    NamedFunction0Filter(tag, ResumeTimerAction2(this, id))
                )
                elementStateNotifier.pageTriggers.fetchOrCreate(adId).justDo(
                    NamedViewFilter(tag, ResetTimerAction(this, id))
                )
                elementStateNotifier.pauseTriggers.fetchOrCreate(adId).justDo(
                    NamedPageStateFilter(tag, SuspendTimerAction(this, id))
                )
            }
        }
    }

}
