/*
 * Advances a displayed billboard ad to its next page when invoked with an ad id, and dismisses the
 * ad after its last page. It looks the ad up in the controller's registry, requires ACTIVE state,
 * and destroys the sessions of the current page and its layout. It then draws the next page the
 * same way drawNextPage does.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class PageDismissHandler(private val controller: AdDismissController) :
    (String) -> Unit {
    /**
     * Dismisses the ad after its last page, otherwise replaces the current page with the next one
     */
    override fun invoke(adId: String) {
        val ad = controller.adRegistry.ad(adId)
            ?: throw controller.adNotFoundException("PageDismiss")

        // Later pages are drawn only after drawNextPage has set ACTIVE, so an ad still INITIATED
        // throws here.
        if (ad.state != LifecycleState2.ACTIVE) {
            throw IllegalAdStateException("Received next page draw call for a ${ad.state} ad")
        }

        // pageIndex equals the page count once the last page is drawn; for example, with 3 pages
        // the ad is dismissed when the index is 3.
        if (ad.ad.pages.size == ad.pageIndex) {
            ad.controller.triggerDismiss(ad.ad.adId)
            ad.onDismiss()
            return
        }

        // Not the last page, so destroy the current one
        ad.currentPage()?.let { activePage ->
            SessionState.triggerDestroyForPage(activePage.elements)
            activePage.layout?.let { l ->
                SessionState.triggerDestroyForPage(l.elements)
            }

            activePage.pauseState.clearLayout()
        }
        // The index advances only when a next page exists.
        ad.ad.pages.getOrNull(ad.pageIndex)?.also { ad.pageIndex++ }?.also {
            ad.pageLayout?.setBackgroundColor(it.index)
            it.session.show(ad.pageLayout, it.elements)
            ad.pageLayout?.let { l -> it.bindLayout(l) }
            it.start()
            it.scheduleDismiss()
        }

        ad.state = LifecycleState2.ACTIVE
    }
}
