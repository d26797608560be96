/*
 * Builds one cached BillboardSession on first request, taking the context from the core component.
 * Each holder's existing instance is reused before a new one is created and stored. The click
 * handler depends on an ElementStateRegistry and the notifier, so those are resolved first.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardSessionProvider : Provider {
    companion object {
        private var instance: BillboardSession? = null
        
        @JvmStatic
        internal fun provide(): BillboardSession {
            // Later calls return the first session regardless of any holder changes made since.
            if (instance == null) {
                val context = CoreComponentHolder.coreComponent.context()
                // Resolved first so the fallbacks below normally find it set, leaving the
                // registry, click handler and session on one notifier.
                val stateNotifier = AdStateNotifierHolder.instance ?: run {
                    val notifier = AdStateNotifier()
                    AdStateNotifierHolder.instance = notifier
                    AdStateNotifierHolder.instance!!
                }
                val onClickNotifier = ElementClickHandlerHolder.instance ?: run {
                    // ServiceProviderHolder keeps the ElementStateRegistry, and it is only
                    // consulted when no click handler exists yet.
                    val elementState = ServiceProviderHolder.instance ?: run {
                        val state = ElementStateRegistry(
                            AdStateNotifierHolder.instance ?: run {
                                AdStateNotifierHolder.instance = AdStateNotifier()
                                AdStateNotifierHolder.instance!!
                            }
                        )
                        ServiceProviderHolder.instance = state
                        ServiceProviderHolder.instance!!
                    }
                    val clickHandler = ElementClickHandler(
                        elementState,
                        AdStateNotifierHolder.instance ?: run {
                            AdStateNotifierHolder.instance = AdStateNotifier()
                            AdStateNotifierHolder.instance!!
                        }
                    )
                    ElementClickHandlerHolder.instance = clickHandler
                    ElementClickHandlerHolder.instance!!
                }
                
                // This is the same holder AdComponentsProvider uses, so both bundles get one view
                // model whichever runs first.
                val onboardAdsHolder = AdsHolderProvider.instance ?: run {
                    val holder = BillboardViewModel()
                    AdsHolderProvider.instance = holder
                    AdsHolderProvider.instance!!
                }
                
                instance = BillboardSession(
                    context,
                    stateNotifier,
                    onClickNotifier,
                    onboardAdsHolder
                )
            }
            return instance!!
        }
    }
}
