/*
 * TriggerScheduler turns a trigger description into a registration that will eventually run a
 * Runnable for an ad. Element-relative triggers hand a tag-wrapped callback to a per-ad registry
 * in ElementCallbackRegistry, one registry per event. Video-relative triggers attach a position
 * dispatcher to the first video element with the matching tag. Exact triggers go to the id-keyed
 * overload, which stores a ScheduledTask in the shared scheduledTasks map and starts it on the
 * shared executor. That overload then registers task objects built from this scheduler and the id,
 * either under ad-level events for adId or under element events for the base's tag.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.AdElementRegistry
import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.CancelTimerTask
import ir.tapsell.mediation.billboard.ClickCallbackAction
import ir.tapsell.mediation.billboard.ClosureCallbackAction
import ir.tapsell.mediation.billboard.ElementCallbackRegistry
import ir.tapsell.mediation.billboard.ElementTaskCallbackC
import ir.tapsell.mediation.billboard.ElementTaskCallbackD
import ir.tapsell.mediation.billboard.MultiMapUtils
import ir.tapsell.mediation.billboard.PauseTimerTask
import ir.tapsell.mediation.billboard.PlaybackPositionDispatcher
import ir.tapsell.mediation.billboard.ResumeTaskAction
import ir.tapsell.mediation.billboard.ResumeTimerTask
import ir.tapsell.mediation.billboard.RunScheduledTask
import ir.tapsell.mediation.billboard.StopTimerTask
import ir.tapsell.mediation.billboard.TagMatchedCallbackA
import ir.tapsell.mediation.billboard.TagMatchedCallbackB
import ir.tapsell.mediation.billboard.TagMatchedCallbackC
import ir.tapsell.mediation.billboard.TagMatchedCallbackD
import ir.tapsell.mediation.billboard.TaskScheduler2
import ir.tapsell.mediation.billboard.ViewTaskCallbackA
import ir.tapsell.mediation.billboard.ViewTaskCallbackB
import ir.tapsell.mediation.billboard.ViewTaskCallbackC
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.concurrent.ThreadPoolExecutor

/**
 * Keeps no state of its own; all scheduling state lives in the injected notifiers and in
 * TaskScheduler2's task map and executor.
 */
class TriggerScheduler(
    private val adStateNotifier: AdStateNotifier,
    private val elementStateNotifier: ElementCallbackRegistry,
    private val videoPlaybackNotifier: AdElementRegistry,
    private val stateFullScheduler: TaskScheduler2
) {

    /**
     * Returns nothing and reports no failure, so a trigger whose target cannot be found is
     * silently dropped.
     */
    fun schedule(
        triggerTime: TriggerTime,
        adId: String,
        base: TriggerBase,
        todo: Runnable
    ) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                val tag = triggerTime.tag
                // Each event kind registers in a different per-ad registry, so APPEAR, DISAPPEAR
                // and CLICK callbacks for the same ad never share a list.
                when (triggerTime.event) {
                    TriggerTime.ElementRelative.ElementRelativeEvent.APPEAR -> {
                        val callback = AppearCallback(
                            base, this,
                            triggerTime, todo, adId
                        )
                        // The registry entry for adId is fetched or created, and the callback,
                        // wrapped together with the trigger's tag, is given to it as the onNext
                        // handler.
                        elementStateNotifier.appearCallbacks.fetchOrCreate(adId).justDo(
                            onNext = TagMatchedCallbackA(tag, callback)
                        )
                    }
                    TriggerTime.ElementRelative.ElementRelativeEvent.DISAPPEAR -> {
                        val callback = DisappearCallback(
                            base, this,
                            triggerTime, todo, adId
                        )
                        elementStateNotifier.disappearCallbacks.fetchOrCreate(adId).justDo(
                            onNext = TagMatchedCallbackB(tag, callback)
                        )
                    }
                    TriggerTime.ElementRelative.ElementRelativeEvent.CLICK -> {
                        val callback = ClickCallback(
                            base, this,
                            triggerTime, todo, adId
                        )
                        elementStateNotifier.clickCallbacks.fetchOrCreate(adId).justDo(
                            onNext = ClickCallbackAction(tag, callback)
                        )
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                val tag = triggerTime.tag
                val playbackPositionValueToHappen = triggerTime.position
                val callback = VideoCallback(
                    base, this,
                    triggerTime, todo, adId
                )
                // Returns without scheduling if the ad has no registered elements or none with
                // this tag; if several elements share the tag, only the first one is used.
                val videoAd = videoPlaybackNotifier.adElementsById[adId]?.firstOrNull {
                    it.tag == tag
                } ?: return
                // The dispatcher carries the target playback position, the element and the
                // callback, and is handed to the element's lifecycleState2.
                videoAd.lifecycleState2.wait(
                    PlaybackPositionDispatcher(
                        playbackPositionValueToHappen,
                        videoAd, callback
                    )
                )
            }
            is TriggerTime.Exact -> {
                // Uses the trigger's own id, so two Exact triggers with the same id end with only
                // the later one left in scheduledTasks.
                schedule(
                    triggerTime.id, base, adId,
                    triggerTime.delay, todo
                )
            }
        }
    }


    /**
     * Each call records the task, hands it to the executor after delay, and then attaches per-ad
     * or per-element task objects that refer back to this scheduler by id.
     */
    fun schedule(id: String, base: TriggerBase, adId: String, delay: Time, todo: Runnable) {
        // A task already scheduled under the same id is replaced
        stateFullScheduler.scheduledTasks.remove(id).also {
            // The cast means this path requires the executor to be a ThreadPoolExecutor; otherwise
            // it throws ClassCastException.
            if (it != null) {
                (stateFullScheduler.executor as ThreadPoolExecutor).remove(it.triggerTime)
            }
        }
        // Stores the Runnable together with the time of scheduling and the requested delay.
        val st = TaskScheduler2.ScheduledTask(
            todo,
            now(),
            delay
        )
        stateFullScheduler.scheduledTasks[id] = st
        // RunScheduledTask receives only the scheduler and the id, not the task, so the map entry
        // stored just before is what links the two.
        stateFullScheduler.executor.schedule(delay, RunScheduledTask(stateFullScheduler, id))

        // Only GlobalTriggerBase, ViewTriggerBase and ElementTriggerBase register extra callbacks;
        // the two singleton cases compare with ==, and the element case is matched by type because
        // it carries a tag.
        if (base == TriggerBase.GlobalTriggerBase) {
            adStateNotifier.pendingCallbacks.also {
                MultiMapUtils.add(it, adId, CancelTimerTask(this, id))
            }
            adStateNotifier.closeCallbacks.also {
                MultiMapUtils.add(it, adId, PauseTimerTask(this, id))
            }
            adStateNotifier.showCallbacks.also {
                MultiMapUtils.add(it, adId, ResumeTimerTask(this, id))
            }
        } else if (base == TriggerBase.ViewTriggerBase) {
            // Under a view base, four ad events each get a task object for this id: pending,
            // error, reward and dismiss.
            adStateNotifier.pendingCallbacks.also {
                MultiMapUtils.add(it, adId, ViewTaskCallbackA(this, id))
            }
            adStateNotifier.errorCallbacks.also {
                MultiMapUtils.add(it, adId, ViewTaskCallbackB(this, id))
            }
            adStateNotifier.rewardCallbacks.also {
                MultiMapUtils.add(it, adId, ViewTaskCallbackC(this, id))
            }
            adStateNotifier.dismissCallbacks.also {
                MultiMapUtils.add(it, adId, ResumeTaskAction(this, id))
            }
        } else if (base is TriggerBase.ElementTriggerBase) {
            // The base's tag, not the trigger's tag, decides which element's destroyed, paused and
            // active events reach this task.
            val elementId = base.tag
            elementStateNotifier.destroyedCallbacks.fetchOrCreate(adId).justDo(
                onNext = ClosureCallbackAction(
                    elementId,
                    StopTimerTask(this, id)
                )
            )
            elementStateNotifier.pausedCallbacks.fetchOrCreate(adId).justDo(
                onNext = TagMatchedCallbackC(elementId, ElementTaskCallbackC(this, id))
            )
            elementStateNotifier.activeCallbacks.fetchOrCreate(adId).justDo(
                onNext = TagMatchedCallbackD(elementId, ElementTaskCallbackD(this, id))
            )
        }
    }

    /**
     * Two singletons and one data class; ElementTriggerBase values with equal tags compare equal.
     */
    sealed interface TriggerBase {
        object GlobalTriggerBase : TriggerBase
        data class ElementTriggerBase(val tag: String) : TriggerBase {
            override fun toString(): String = "Element(tag=$tag)"
        }
        object ViewTriggerBase : TriggerBase
    }

    /**
     * Keeps the arguments of schedule together with the scheduler that created it.
     */
    class AppearCallback(
        private val base: TriggerBase,
        private val scheduler: TriggerScheduler,
        private val triggerTime: TriggerTime,
        private val todo: Runnable,
        private val adId: String
    ) {

    }

    class DisappearCallback(
        private val base: TriggerBase,
        private val scheduler: TriggerScheduler,
        private val triggerTime: TriggerTime,
        private val todo: Runnable,
        private val adId: String
    ) {

    }

    class ClickCallback(
        private val base: TriggerBase,
        private val scheduler: TriggerScheduler,
        private val triggerTime: TriggerTime,
        private val todo: Runnable,
        private val adId: String
    ) {

    }

    class VideoCallback(
        private val base: TriggerBase,
        private val scheduler: TriggerScheduler,
        private val triggerTime: TriggerTime,
        private val todo: Runnable,
        private val adId: String
    ) {
    }

}
