/*
 * The shown ad's lifecycle steps that the initializer subscribes to the shared AdStateNotifier:
 * pause and resume of the current page (the ad's activity pauses and resumes), destroy of the ad,
 * cleanup of what the notifier keeps for a destroyed ad, and the reward once the ad is hidden. A
 * step for an ad id with no registered presenter throws the controller's error for that step.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.AdState
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.OnboardAdController
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Resumes a paused ad: its current page's paused elements become active again. An ad that is not
 * paused is only logged.
 */
internal class PageTodo(private val controller: OnboardAdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The elements and their views are touched on the UI thread; the relay delivers on the
        // CPU executor.
        uiExecutor {
            val presenter = controller.onboardAdsHolder.find(adId)
                ?: throw controller.createNoOnboardAdException("Resume")
            if (presenter.state != AdState.PAUSED) {
                presenter.logInvalidState(adId)
                return@uiExecutor
            }
            presenter.getCurrentPage()?.let { page ->
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page resume")
                // Elements that a page pause left on screen stay as they are.
                page.elements.forEach {
                    when (it.lifecycleState) {
                        LifecycleState.PAUSED -> {
                            it.onReset()
                            it.updateLifecycleState(LifecycleState.ACTIVE)
                        }
                        LifecycleState.ONSCREEN_PAUSED -> Unit
                        else -> it.logInvalidState("Resume")
                    }
                }
            }
            presenter.state = AdState.ACTIVE
        }
    }
}

/**
 * Pauses an active ad: its current page's active elements are paused. An ad that is not active
 * is only logged.
 */
internal class ProgressTodo(private val controller: OnboardAdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The elements and their views are touched on the UI thread; the relay delivers on the
        // CPU executor.
        uiExecutor {
            val presenter = controller.onboardAdsHolder.find(adId)
                ?: throw controller.createNoOnboardAdException("Pause")
            if (presenter.state != AdState.ACTIVE) {
                presenter.logInvalidState(adId)
                return@uiExecutor
            }
            presenter.getCurrentPage()?.let { page ->
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page pause")
                page.elements.forEach {
                    when (it.lifecycleState) {
                        LifecycleState.ACTIVE -> {
                            it.onHide()
                            it.updateLifecycleState(LifecycleState.PAUSED)
                        }
                        LifecycleState.ONSCREEN_PAUSED -> Unit
                        else -> it.logInvalidState("Pause")
                    }
                }
            }
            presenter.state = AdState.PAUSED
        }
    }
}

/**
 * Destroys an ad: its pages release their elements and its presenter leaves the registry, so a
 * later step for the same id throws.
 */
internal class DisappearTodo(private val controller: OnboardAdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The elements and their views are touched on the UI thread; the relay delivers on the
        // CPU executor.
        uiExecutor {
            val presenter = controller.onboardAdsHolder.find(adId)
                ?: throw controller.createNoOnboardAdException("Destroy")
            if (presenter.state == AdState.TERMINATED) {
                presenter.logInvalidState(adId)
            } else {
                presenter.ad.pages.forEach { it.release() }
                presenter.state = AdState.TERMINATED
            }
            controller.onboardAdsHolder.remove(adId)
        }
    }
}

/**
 * Drops what the notifier keeps for a destroyed ad; an unknown id changes nothing.
 */
internal class VisibilityTodo(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        notifier.impressionStates.remove(adId)
        notifier.pageTriggers.remove(adId)
        notifier.resumeTriggers.remove(adId)
    }
}

/**
 * Once a known ad is hidden, it is rewarded when every one of its reward pages was completed; an
 * ad without reward pages is rewarded at once, and an unknown id does nothing.
 */
internal class OnboardAdsTodo(private val controller: OnboardAdController) : (String) -> Unit {
    override fun invoke(adId: String) {
        controller.onboardAdsHolder.find(adId)?.let { presenter ->
            val completedPages = presenter.ad.pages
                .filter { it.isCompleted() }
                .map { it.tag }
            if (completedPages.containsAll(presenter.ad.rewardPages)) {
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad reward")
                controller.stateNotifier.rewardRelay.accept(adId)
            }
        }
    }
}
