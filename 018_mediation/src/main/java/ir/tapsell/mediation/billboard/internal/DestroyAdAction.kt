/*
 * Tears down a shown billboard ad by id. Each player element on the current page, and then each
 * layout element, is disposed and moved to DESTROYED, and its view is hidden and detached. The ad
 * is then marked TERMINATED and removed from the registry. Elements that are already destroyed, or
 * an ad that is already terminated, are reported through fail("Destroy") instead. An unknown id
 * throws the manager's error.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class DestroyAdAction(private val manager: BillboardManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        with(manager.adRegistry) {
            adsById[adId]?.also { onboardAd ->

                if (onboardAd.state != LifecycleState.TERMINATED) {

                    // With no current page no element is touched, but the ad is still marked
                    // TERMINATED and removed.
                    onboardAd.getCurrentPage()?.also { page ->
                        for (element in page.elements) {
                            if (element.lifecycleState != PlayerState.DESTROYED) {
                                element.dispose()
                                element.transitionTo(PlayerState.DESTROYED)

                                val view = element.view
                                view?.visibility = View.GONE
                                element.view = null
                            } else {
                                element.fail("Destroy")
                            }
                        }
                        val pauseState = page.pauseState
                        // Layout elements are optional; destroy them the same way when present
                        for (element in page.layouts?.elements ?: emptyList()) {
                            if (element.lifecycleState != PlayerState.DESTROYED) {
                                element.dispose()
                                element.transitionTo(PlayerState.DESTROYED)

                                val view = element.view
                                view?.visibility = View.GONE
                                element.view = null
                            } else {
                                element.fail("Destroy")
                            }
                        }
                        pauseState.layout = null
                    }

                    onboardAd.state = LifecycleState.TERMINATED
                } else {
                    onboardAd.fail("Destroy")
                }
                // The ad is removed in both branches, so a second destroy call for the same id
                // finds nothing and throws.
                adsById.remove(adId)
            } ?: throw manager.createError("Destroy")
        }
    }

}
