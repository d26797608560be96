/*
 * Fans billboard ad events out to per-ad callbacks: each event type has its own relay, and the
 * constructor subscribes one dispatcher per relay that looks up the event's ad id in the matching
 * callback map and runs every lambda stored there. Callers fill the maps by ad id. Events arrive
 * through the relays, either pushed by showAd and destroyAd or accepted directly on the public
 * relays. Destroying an ad first runs its pending callbacks, then drops its entries from the other
 * maps, so later events for that id find nothing to run.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.LogTag

/**
 * Relays billboard ad events and dispatches them to the callbacks registered per ad id.
 */
internal class BillboardAdOpenSignaler {
    val showAdRelay = PublishRelay<String>()
    val shownRelay = PublishRelay<String>()
    val lifecycleRelay = PublishRelay<String>()
    val clickRelay = PublishRelay<ClickedAdInfo>()
    val loadRelay = PublishRelay<String>()
    val destroyRelay = PublishRelay<String>()
    val rewardRelay = PublishRelay<String>()
    val errorRelay = PublishRelay<String>()
    val impressionRelay = PublishRelay<String>()
    val failRelay = PublishRelay<FailedAdInfo>()
    val closeRelay = PublishRelay<String>()
    val dismissRelay = PublishRelay<ProgressInfo>()
    /**
     * Each map is keyed by ad id and holds the lambdas to run, in list order, when the matching
     * relay emits that id; an id with no entry is silently ignored.
     */
    val showCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val clickCallbacks = LinkedHashMap<String, MutableList<(ClickedAdInfo) -> Unit>>()
    val loadCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    /**
     * These run only on destroy and are removed in that same step, so each pending lambda fires at
     * most once per registration.
     */
    val pendingCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val impressionCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val errorCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val failCallbacks = LinkedHashMap<String, MutableList<(FailedAdInfo) -> Unit>>()
    val closeCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val rewardCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val dismissCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()
    val destroyCallbacks = LinkedHashMap<String, MutableList<() -> Unit>>()

    /**
     * The dispatchers read the maps at event time rather than copying them, so callbacks added
     * after construction still run on the next matching event.
     */
    init {
        // A destroyed ad runs its pending callbacks, then its registrations are dropped
        addDestroyListener { adId ->
            pendingCallbacks.remove(adId)?.forEach { callback -> callback() }
            showCallbacks.remove(adId)
            clickCallbacks.remove(adId)
            loadCallbacks.remove(adId)
            impressionCallbacks.remove(adId)
            errorCallbacks.remove(adId)
            failCallbacks.remove(adId)
            rewardCallbacks.remove(adId)
            dismissCallbacks.remove(adId)
            closeCallbacks.remove(adId)
        }
        addShownListener { adId ->
            showCallbacks[adId]?.forEach { callback -> callback() }
        }
        addClickListener { clickedAdInfo ->
            clickCallbacks[clickedAdInfo.adId]?.forEach { callback -> callback(clickedAdInfo) }
        }
        addLoadListener { adId ->
            loadCallbacks[adId]?.forEach { callback -> callback() }
        }
        addRewardListener { adId ->
            rewardCallbacks[adId]?.forEach { callback -> callback() }
        }
        addErrorListener { adId ->
            errorCallbacks[adId]?.forEach { callback -> callback() }
        }
        addCloseListener { adId ->
            closeCallbacks[adId]?.forEach { callback -> callback() }
        }
        addFailListener { failedAdInfo ->
            failCallbacks[failedAdInfo.adId]?.forEach { callback -> callback(failedAdInfo) }
        }
    }

    fun showAd(adId: String) {
        Tlog.trace(BillboardLogTags.adTag, LogTag.T_SHOW, "Triggering ad show init")
        showAdRelay.accept(adId)
    }

    /**
     * Every add*Listener call attaches another subscriber through justDo, so listeners accumulate
     * rather than replace; the dispatchers set up in init are among them.
     */
    fun addShownListener(todo: (String) -> Unit) {
        shownRelay.justDo { todo(it) }
    }

    fun addClickListener(todo: (ClickedAdInfo) -> Unit) {
        clickRelay.justDo { todo(it) }
    }

    fun addLoadListener(todo: (String) -> Unit) {
        loadRelay.justDo { todo(it) }
    }

    fun addCloseListener(todo: (String) -> Unit) {
        closeRelay.justDo { todo(it) }
    }

    /**
     * Fires the destroy handler registered in init along with any other destroy listeners added
     * since.
     */
    fun destroyAd(adId: String) {
        Tlog.trace(BillboardLogTags.adTag, LogTag.T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(adId)
    }

    fun addDestroyListener(todo: (String) -> Unit) {
        destroyRelay.justDo { todo(it) }
    }

    fun addErrorListener(todo: (String) -> Unit) {
        errorRelay.justDo { todo(it) }
    }

    fun addFailListener(todo: (FailedAdInfo) -> Unit) {
        failRelay.justDo { todo(it) }
    }

    fun addImpressionListener(todo: (String) -> Unit) {
        impressionRelay.justDo { todo(it) }
    }

    fun addRewardListener(todo: (String) -> Unit) {
        rewardRelay.justDo { todo(it) }
    }

    fun addDismissListener(todo: (ProgressInfo) -> Unit) {
        dismissRelay.justDo { todo(it) }
    }
}
