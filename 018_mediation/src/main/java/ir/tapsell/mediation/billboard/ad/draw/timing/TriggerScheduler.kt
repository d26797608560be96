/*
 * Routes an action to one of three trigger mechanisms, depending on which TriggerTime variant it
 * is given. Element-relative triggers subscribe a tag matcher to a per-ad stream taken from the
 * element state registry. Video-relative triggers wait on a matching video element's playback
 * position. Exact triggers store a timed task in the shared NotifierState's listeners map under a
 * caller-supplied id, queue an expiry handler on its executor, and then hook per-ad listeners
 * chosen by the touch handler; every hook receives this scheduler and that id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.AdStateListenerA
import ir.tapsell.mediation.billboard.internal.AdStateListenerB
import ir.tapsell.mediation.billboard.internal.AdStateListenerC
import ir.tapsell.mediation.billboard.internal.AdStateListenerD
import ir.tapsell.mediation.billboard.internal.AdStateListenerE
import ir.tapsell.mediation.billboard.internal.AdStateListenerF
import ir.tapsell.mediation.billboard.internal.AdStateListenerG
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AppearedTagMatcher
import ir.tapsell.mediation.billboard.internal.DefaultTouchHandler
import ir.tapsell.mediation.billboard.internal.DestroyedIdMatcher
import ir.tapsell.mediation.billboard.internal.DisappearedTagMatcher
import ir.tapsell.mediation.billboard.internal.ElementRegistry
import ir.tapsell.mediation.billboard.internal.ElementStateRegistry
import ir.tapsell.mediation.billboard.internal.ElementTagCallbackA
import ir.tapsell.mediation.billboard.internal.ElementTagCallbackB
import ir.tapsell.mediation.billboard.internal.ElementTagCallbackC
import ir.tapsell.mediation.billboard.internal.HiddenTagMatcher
import ir.tapsell.mediation.billboard.internal.NotifierState
import ir.tapsell.mediation.billboard.internal.OtherTouchHandler
import ir.tapsell.mediation.billboard.internal.RepeatTagMatcher
import ir.tapsell.mediation.billboard.internal.ScheduleExpiryHandler
import ir.tapsell.mediation.billboard.internal.ScheduledTask2
import ir.tapsell.mediation.billboard.internal.ShownTagMatcher
import ir.tapsell.mediation.billboard.internal.TagTouchHandler
import ir.tapsell.mediation.billboard.internal.TouchHandler
import ir.tapsell.mediation.billboard.internal.VideoPositionCallback
import ir.tapsell.mediation.billboard.internal.register
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

import java.util.concurrent.ThreadPoolExecutor

/**
 * The four constructor properties are public, so callbacks that receive this instance can reach
 * the same registries and the same NotifierState.
 */
internal class TriggerScheduler(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: ElementStateRegistry,
    val videoPlaybackNotifier: ElementRegistry,
    val stateFullScheduler: NotifierState
) {

    /**
     * Every wrapper built here is given the touch handler, this scheduler, the trigger, the action
     * and the ad id, so whatever runs later has the full context of the request.
     */
    fun schedule(
        triggerTime: TriggerTime,
        adId: String,
        touchHandler: TouchHandler,
        action: Runnable
    ) {
        // In the video branch, nothing is scheduled and no error is raised when the ad has no
        // video elements or none of them carries the requested tag.
        when (triggerTime) {
            is TriggerTime.ElementRelative -> when (triggerTime.state) {
                // Each emission on the ad's appeared stream is passed to a matcher built from the
                // trigger's element tag and a start action. The stream is obtained with
                // fetchOrCreate, so a subscription made before any element of that ad reports is
                // still attached.
                ElementState.APPEARED -> {
                    elementStateNotifier
                        .appearedHandlers.fetchOrCreate(adId)
                        .justDo(
                            onNext = AppearedTagMatcher(
                                triggerTime.elementTag,
                                ElementRelativeStartAction(touchHandler, this, triggerTime, action, adId)
                            )
                        )
                }
                // Uses the same pattern on the disappeared stream, but with an end action instead
                // of a start action.
                ElementState.DISAPPEARED -> {
                    elementStateNotifier.disappearedHandlers.fetchOrCreate(adId)
                        .justDo(
                            onNext = DisappearedTagMatcher(
                                triggerTime.elementTag,
                                ElementRelativeEndAction(touchHandler, this, triggerTime, action, adId)
                            )
                        )
                }
                // Uses the same pattern on the repeat stream, with a repeat action.
                ElementState.REPEAT -> {
                    elementStateNotifier.repeatSubjects.fetchOrCreate(adId)
                        .justDo(
                            onNext = RepeatTagMatcher(
                                triggerTime.elementTag,
                                ElementRelativeRepeatAction(touchHandler, this, triggerTime, action, adId)
                            )
                        )
                }
            }
            is TriggerTime.VideoRelative -> videoPlaybackNotifier.videoElements[adId]
                ?.firstOrNull { it.tag == triggerTime.videoTag }?.let { videoState ->
                    videoState.playbackPosition.wait(
                        VideoPositionCallback(triggerTime.position, videoState,
                            VideoRelativeAction(touchHandler, this, triggerTime, action, adId)
                        )
                    )
                }
            is TriggerTime.Exact -> scheduleExact(triggerTime.id, touchHandler, adId, triggerTime.delay, action)
        }
    }

    /**
     * The id is the key into the shared listeners map. Calling this twice with the id "t1" leaves
     * only the second call's task stored under "t1".
     */
    fun scheduleExact(
        id: String,
        touchHandler: TouchHandler,
        adId: String,
        delay: Time,
        action: Runnable
    ) {
        // A task already pending under the same id is dropped before the new one is queued
        stateFullScheduler.listeners.remove(id)?.also { task ->
            (stateFullScheduler.executor as ThreadPoolExecutor).remove(
                task.runnable
            )
        }
        // Records the action together with the current time and the delay. The entry is stored
        // before the expiry handler is queued, so it is already present by the time that handler,
        // which holds the same state and id, can run.
        stateFullScheduler.listeners[id] = ScheduledTask2(
            action,
            now(),
            delay
        )
        // The expiry handler receives only the shared state and the id, not the action, so it can
        // reach the task only through the entry stored just above.
        stateFullScheduler.executor.schedule(
            delay,
            ScheduleExpiryHandler(
                stateFullScheduler, id
            )
        )

        // The first two handlers are matched by equality and the third by type. Any other handler
        // gets only the timed task, with no listeners attached.
        if (touchHandler == DefaultTouchHandler) {
            // Listeners A, B and C are registered on the banner, shown and loaded maps under the
            // ad id. Each of them carries this scheduler and the task id.
            adStateNotifier.bannerAdsById.register(adId,
                AdStateListenerA(
                    this,
                    id
                )
            )
            adStateNotifier.shownAdsById.register(adId,
                AdStateListenerB(
                    this,
                    id
                )
            )
            adStateNotifier.loadedAdsById.register(adId,
                AdStateListenerC(
                    this,
                    id
                )
            )

        } else if (touchHandler == OtherTouchHandler) {
            // Listeners D to G are registered on the banner, native, request and failed maps under
            // the ad id. Each one is tied to the same task id.
            adStateNotifier.bannerAdsById.register(adId,
                AdStateListenerD(
                    this,
                    id
                )
            )
            adStateNotifier.nativeAdsById.register(adId,
                AdStateListenerE(
                    this,
                    id
                )
            )
            adStateNotifier.adIdsByRequest.register(adId,
                AdStateListenerF(
                    this,
                    id
                )
            )
            adStateNotifier.failedAdsById.register(adId,
                AdStateListenerG(
                    this,
                    id
                )
            )
        } else if (touchHandler is TagTouchHandler) {
            // The destroy, hide and show streams are filtered by the handler's own tag rather than
            // the trigger's tag. Each of the three callbacks is bound to the task id.
            elementStateNotifier.destroySubjects
                .fetchOrCreate(adId)
                .justDo(
                    onNext = DestroyedIdMatcher(
                        touchHandler.tag,
                        ElementTagCallbackA(
                            this,
                            id
                        )
                    )
                )
            elementStateNotifier.hideSubjects
                .fetchOrCreate(adId)
                .justDo(
                    onNext = HiddenTagMatcher(
                        touchHandler.tag,
                        ElementTagCallbackB(
                            this,
                            id
                        )
                    )
                )
            // The show stream is subscribed last, using the same fetchOrCreate pattern, so it is
            // created here if it did not already exist for this ad.
            elementStateNotifier.showSubjects
                .fetchOrCreate(adId)
                .justDo(
                    onNext = ShownTagMatcher(
                        touchHandler.tag,
                        ElementTagCallbackC(
                            this,
                            id
                        )
                    )
                )
        }
    }
}
