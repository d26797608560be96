/*
 * Keeps a map of ad pages while pages play. A started page stores its ad's page list, and a
 * completed page overwrites the matching entry before the ad's record is dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateTracker(private val adStateNotifier: AdStateNotifier) {
    private val pendingAds = mutableMapOf<Any, AdPages>()

    init {
        adStateNotifier.pageStarted.justDo {
            pendingAds[it] = it.adPages
        }
        adStateNotifier.pageCompleted.justDo {
            pendingAds[it.completedPage.adId]?.pages?.let { pages ->
                val pageIndex = pages.indexOfFirst { page ->
                    page.adId == it.completedPage.adId && page.type == it.completedPage.type
                }
                pages[pageIndex] = it.completedPage
            }
            // Removed even when no entry was found for the completed page's ad id.
            pendingAds.remove(it.completedPage.adId)
        }
    }
}
