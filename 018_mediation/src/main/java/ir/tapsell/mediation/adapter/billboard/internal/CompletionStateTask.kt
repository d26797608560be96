/*
 * Works out how a shown ad ended and reports that state to the closable listener when the task
 * runs.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class CompletionStateTask(
    private val binder: AdStateBinder,
    private val adId: String,
    private val listener: AdapterAdStateListener.ClosableAdStateListener
) : () -> Unit {

    override fun invoke() {
        // If there is no onboard ad for the id, or it has no ad, the elvis fallback gives UNKNOWN.
        val completionState = binder.onboardAdsHolder.getOnboardAd(adId)?.ad?.let {
            when {
                // Only ads with reward pages can end as COMPLETED or SKIPPED; for example, pages
                // present but not all completed gives SKIPPED.
                it.rewardPages.isNotEmpty() -> {
                    if (it.areRewardPagesCompleted()) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
                }

                else -> AdShowCompletionState.UNKNOWN
            }
        } ?: AdShowCompletionState.UNKNOWN

        cpuExecutor { listener.onAdClosed(completionState) }
    }
}
