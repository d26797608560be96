/*
 * Stand-in for the Unity Ads SDK (not served): its entry point (UnityAds), its error and
 * completion states, and the listeners of its start, loads and shows, with the members the Unity
 * Ads adapter calls. A start with a game id succeeds; a load of a placement id fills once the SDK
 * has started (onUnityAdsAdLoaded with the placement), a load of a blank one fails; a show of a
 * filled placement calls onUnityAdsShowStart, onUnityAdsShowClick and onUnityAdsShowComplete
 * (COMPLETED), and the placement is then spent until it loads again. Every callback is posted to
 * the main looper.
 */
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UnityAds {
    enum class UnityAdsInitializationError { INVALID_ARGUMENT }

    enum class UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    enum class UnityAdsShowError { NOT_READY }

    enum class UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isStarted = false
        private set
    private val filled = mutableSetOf<String>()

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun initialize(context: Context, gameId: String, listener: IUnityAdsInitializationListener?) = onMain {
        if (gameId.isBlank()) {
            listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id given.")
            return@onMain
        }
        isStarted = true
        listener?.onInitializationComplete()
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener) = onMain {
        if (placementId.isBlank()) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "No placement id given.")
            return@onMain
        }
        if (!isStarted) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "The SDK has not started.")
            return@onMain
        }
        filled += placementId
        listener.onUnityAdsAdLoaded(placementId)
    }

    fun show(activity: Activity, placementId: String, options: UnityAdsShowOptions, listener: IUnityAdsShowListener) = onMain {
        if (!filled.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad is ready to show for $placementId.")
            return@onMain
        }
        listener.onUnityAdsShowStart(placementId)
        listener.onUnityAdsShowClick(placementId)
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }
}

/** A show's options; the adapter gives the defaults. */
class UnityAdsShowOptions

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String?)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}
