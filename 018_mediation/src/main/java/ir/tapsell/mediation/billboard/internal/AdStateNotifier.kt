/*
 * Central hub for billboard ad lifecycle events, where each relay carries an ad id or payload from
 * a trigger to its subscribers and the LinkedHashMaps record per-ad state keyed by ad id. The init
 * block wires the bookkeeping. A request mints a UUID ad id, links it both ways with its mediation
 * request id and marks it loading. Load, show start and banner show clear that mark, while hide,
 * destroy and banner destroy drop entries. AdIdTracker and the banner adapter hook in through
 * onDestroy and triggerDestroy.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.util.UUID

internal class AdStateNotifier {

    val showInitRelay = PublishRelay<String>()
    val showStartedRelay = PublishRelay<String>()

    val hiddenRelay = PublishRelay<String>()
    val loadRelay = PublishRelay<String>()
    val requestRelay = PublishRelay<String>()
    val destroyRelay = PublishRelay<String>()
    val nativeRequestRelay = PublishRelay<CommandTarget>()
    val bannerDestroyRelay = PublishRelay<String>()

    val nativeShowRelay = PublishRelay<AdReadyNotifier>()
    val bannerShowRelay = PublishRelay<String>()

    val hiddenAdRelay = PublishRelay<Any>()

    val bannerLoadRelay = PublishRelay<BannerLoadNotifier>()

    val loadedAdsById = LinkedHashMap<String, Any>()

    /**
     * Filled with true when a request arrives and cleared when the ad loads, starts showing, is
     * shown as a banner or is destroyed.
     */
    val loadingAdsById = LinkedHashMap<String, Any>()

    val preparedAdsById = LinkedHashMap<String, Any>()

    val bannerAdsById = LinkedHashMap<String, Any>()
    val bannerContainersById = LinkedHashMap<String, Any>()

    val nativeAdsById = LinkedHashMap<String, Any>()
    val nativeViewsById = LinkedHashMap<String, Any>()

    /**
     * Inverse pair: requestIdsById maps ad id to mediation request id and adIdsByRequest maps
     * back; onRequest writes both together and the destroy handlers clear both.
     */
    val requestIdsById = LinkedHashMap<String, Any>()
    val adIdsByRequest = LinkedHashMap<String, Any>()
    val failedAdsById = LinkedHashMap<String, Any>()
    val destroyedAdsById = LinkedHashMap<String, Any>()

    fun triggerShowInit(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering ad show init")
        showInitRelay.accept(adId)
    }

    /**
     * Publishing here reaches the destroy handler registered in init as well as any registered
     * elsewhere, such as AdIdTracker's.
     */
    fun triggerDestroy(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(adId)
    }

    fun onNativeShow(todo: AdReadyNotifier) {
        nativeShowRelay.justDo { todo(it) }
    }

    fun onNativeRequest(todo: NativeRequestHandler) {
        nativeRequestRelay.justDo { todo(it) }
    }

    fun onDestroy(todo: NativeDestroyNotifier) {
        destroyRelay.justDo { todo(it) }
    }

    fun onShowStarted(todo: AdShowStartedHandler) {
        showStartedRelay.justDo { todo(it) }
    }

    fun onLoad(todo: AdListerLoadNotifier) {
        loadRelay.justDo { todo(it) }
    }

    fun onRequest(todo: AdListenerRequestNotifier) {
        requestRelay.justDo { todo(it) }
    }

    fun onHidden(todo: AdHideNotifier) {
        hiddenAdRelay.justDo { todo(it) }
    }

    fun onBannerLoad(todo: BannerLoadNotifier) {
        bannerLoadRelay.justDo { todo(it) }
    }

    fun onBannerDestroyed(todo: BannerDestroyNotifier) {
        bannerDestroyRelay.justDo { todo(it) }
    }
    fun onBannerShown(todo: BannerShowNotifier) {
        bannerShowRelay.justDo { todo(it) }
    }

    init {
        onDestroy { adId ->
            loadedAdsById.remove(adId)
            preparedAdsById.remove(adId)
            loadingAdsById.remove(adId)
            nativeViewsById.remove(adId)
            nativeAdsById.remove(adId)
            loadingAdsById.remove(adId)
            // The mediation request id is read before the requestIdsById entry is removed, so the
            // reverse entry in adIdsByRequest can be removed too.
            requestIdsById[adId]?.let { adIdsByRequest.remove(it) }
            requestIdsById.remove(adId)
        }
        onShowStarted { adId ->
            loadingAdsById.remove(adId)
        }
        onLoad { adId ->
            loadingAdsById.remove(adId)
        }
        // Example: a request with mediation id m1 gets a fresh UUID u, then requestIdsById[u] =
        // m1, adIdsByRequest[m1] = u and loadingAdsById[u] = true.
        onRequest { mediationRequestId ->
            val adId = UUID.randomUUID().toString()
            requestIdsById[adId] = mediationRequestId
            adIdsByRequest[mediationRequestId] = adId
            loadingAdsById[adId] = true
        }
        onNativeRequest(NativeRequestHandler(this))
        // Same cleanup as destroy plus the two banner maps, but nativeAdsById and nativeViewsById
        // are left alone.
        onBannerDestroyed { adId ->
            loadedAdsById.remove(adId)
            preparedAdsById.remove(adId)
            loadingAdsById.remove(adId)
            requestIdsById[adId]?.let { adIdsByRequest.remove(it) }
            requestIdsById.remove(adId)
            loadingAdsById.remove(adId)
            bannerContainersById.remove(adId)
            bannerAdsById.remove(adId)
        }
        // Hiding keeps the request links and loading mark; only the loaded and prepared entries
        // go.
        onHidden { adId ->
            loadedAdsById.remove(adId)
            preparedAdsById.remove(adId)
        }
        onBannerShown { adId ->
            loadingAdsById.remove(adId)
            preparedAdsById.remove(adId)
        }
    }
}
