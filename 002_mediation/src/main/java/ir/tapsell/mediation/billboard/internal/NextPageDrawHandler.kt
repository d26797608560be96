/*
 * Advances a shown billboard ad to its next page, or dismisses it after the last one, for the ad
 * id it receives.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.log.Tlog

class NextPageDrawHandler(
	private val dependencies: BillboardDependencies,
) : (String) -> Unit {
	override fun invoke(adId: String) {
		// Fails when no presenter is registered for the id or when the ad is not ACTIVE.
		val presenter = dependencies.presenterRegistry.getPresenter(adId) ?: throw BillboardDependencies.createError(dependencies, "PageDismiss")
		if (presenter.state != AdState.ACTIVE) throw IllegalAdStateException("Received next page draw call for a ${presenter.state} ad")
		val adPages = presenter.adPages
		// pageIndex counts the pages already shown. With 3 pages and pageIndex 1, pages[1] is
		// shown and the index becomes 2. At 3 the ad is dismissed and closed.
		if (adPages.pages.size == presenter.pageIndex) {
			Tlog.trace(BillboardLogTag.TAG, LogTag.T_SHOW, "Triggering ad dismiss")
			presenter.notifier.accept(adPages.id)
			presenter.close()
		} else {
			presenter.getCurrentPage()?.hideCurrent()

			val currentIndex = presenter.pageIndex
			val nextPage = if (currentIndex < adPages.pages.size) {
				presenter.pageIndex++
				adPages.pages[currentIndex]
			} else {
				null
			}
			if (nextPage != null) {
				val container = presenter.container?.apply {
					setBackgroundColor(nextPage.backgroundColor)
				}
				nextPage.viewRegistry.bind(container, nextPage.elements)
				container?.let(nextPage::attach)

				nextPage.scheduleCompletion()
				nextPage.scheduleStart()
			}

			presenter.state = AdState.ACTIVE
		}
	}
}
