/*
 * The billboard's shared ad state hub (kept in ProgressRelayHolder): relays that carry an ad's
 * lifecycle steps by ad id, the per-ad callbacks and triggers that those steps run, and the
 * per-ad impression states. The callbacks registered for an ad run when its relay fires, and a
 * destroyed ad loses all of them.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateNotifier {

    /** An ad id whose show starts: the presenter shows it, and impression and callbacks start. */
    val showInitRelay = PublishRelay<String>()
    val showRelay = PublishRelay<String>()
    internal val failureRelay = PublishRelay<FailedAdInfo>()
    internal val clickRelay = PublishRelay<ClickedAdInfo>()
    /** An ad id that is no longer on screen (its last page ended, or it was closed). */
    val hiddenRelay = PublishRelay<String>()
    /** An ad id whose current page is dismissed (its time is up, or a Close click). */
    val dismissRelay = PublishRelay<String>()
    val muteToggleRelay = PublishRelay<String>()
    val rewardRelay = PublishRelay<String>()
    val pauseRelay = PublishRelay<String>()
    val resumeRelay = PublishRelay<String>()
    val destroyRelay = PublishRelay<String>()
    val impressionRelay = PublishRelay<String>()
    internal val progressSubject = PublishRelay<ProgressInfo>()

    val impressionStates = LinkedHashMap<String, LifecycleState>()

    val pageTriggers = LinkedHashMap<String, MutableList<() -> Unit>>()
    val resumeTriggers = LinkedHashMap<String, MutableList<() -> Unit>>()

    val completionCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val showCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val clickCallbacks = LinkedHashMap<String, MutableList<(ClickedAdInfo) -> Unit>>()
    val dismissCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val pauseCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val resumeCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val failureCallbacks = LinkedHashMap<String, MutableList<(FailedAdInfo) -> Unit>>()
    val loadCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val errorCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val destroyCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()

    init {
        showRelay.justDo(AdShowCallbackInvoker(this))
        clickRelay.justDo(AdClickCallbackInvoker(this))
        failureRelay.justDo(AdFailureCallbackInvoker(this))
        dismissRelay.justDo(AdDismissCallbackInvoker(this))
        pauseRelay.justDo(AdPauseCallbackInvoker(this))
        resumeRelay.justDo(AdResumeCallbackInvoker(this))
        // The destroy callbacks run before the removal drops them with every other callback.
        destroyRelay.justDo(AdDestroyCallbackInvoker(this))
        destroyRelay.justDo(AdRemovalHandler(this))
    }

    fun triggerShowInit(adId: String) {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show init")
        showInitRelay.accept(adId)
    }

    /**
     * The current page of the ad is done.
     */
    fun notify(adId: String) {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page dismiss")
        dismissRelay.accept(adId)
    }

    /**
     * The ad is gone for good: its destroy callbacks run and what is kept for it is dropped.
     */
    fun triggerDestroy(adId: String) {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(adId)
    }
}
