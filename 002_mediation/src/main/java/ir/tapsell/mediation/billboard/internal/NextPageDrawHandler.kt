/*
 * Advances a shown billboard ad to its next page, or dismisses it after the last one, for the ad
 * id it receives.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.AdState
import ir.tapsell.mediation.billboard.OnboardAdController
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

internal class NextPageDrawHandler(
	private val dependencies: OnboardAdController,
) : (String) -> Unit {
	override fun invoke(adId: String) {
		// The presenter and its pages touch views, so the draw runs on the UI thread; the relay
		// delivers on the CPU executor.
		uiExecutor {
			// Fails when no presenter is registered for the id or when the ad is not ACTIVE.
			val presenter = dependencies.onboardAdsHolder.find(adId) ?: throw dependencies.createNoOnboardAdException("PageDismiss")
			if (presenter.state != AdState.ACTIVE) throw IllegalAdStateException("Received next page draw call for a ${presenter.state} ad")
			val adPages = presenter.ad
			// pageIndex counts the pages already shown. With 3 pages and pageIndex 1, pages[1] is
			// shown and the index becomes 2. At 3 the ad is dismissed and closed.
			if (adPages.pages.size == presenter.pageIndex) {
				Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad dismiss")
				presenter.notifier.hiddenRelay.accept(adPages.id)
				presenter.close()
			} else {
				presenter.getCurrentPage()?.release()

				val currentIndex = presenter.pageIndex
				val nextPage = if (currentIndex < adPages.pages.size) {
					presenter.pageIndex++
					adPages.pages[currentIndex]
				} else {
					null
				}
				if (nextPage != null) {
					val container = presenter.layout?.apply {
						setBackgroundColor(nextPage.backgroundColor)
					}
					nextPage.viewRegistry.attachElements(container, nextPage.elements)
					container?.let(nextPage::scheduleTriggers)

					nextPage.scheduleCompletion()
					nextPage.scheduleStart()
				}

				presenter.state = AdState.ACTIVE
			}
		}
	}
}
