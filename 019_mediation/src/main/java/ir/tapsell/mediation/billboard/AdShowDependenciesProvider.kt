/*
 * Lazily builds one shared AdShowDependencies, taking each piece from its holder object or
 * creating it and storing it there, so other providers that use the same holders get the same
 * instances.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier

internal object AdShowDependenciesProvider : Provider<AdShowDependencies> {
    /**
     * Stays null until get runs, and after that get returns it without rebuilding.
     */
    override var instance: AdShowDependencies? = null
    override fun get(): AdShowDependencies {
        if (instance == null) {
            // Arguments are evaluated left to right, so the first AdStateNotifierHolder lookup
            // creates and stores the notifier. The later lookups for the callback registry and the
            // click notifier then find it and share that one instance.
            instance = AdShowDependencies(
                CoreComponentHolder.coreComponent.context(),
                AdStateNotifierHolder.instance
                    ?: AdStateNotifier().also { AdStateNotifierHolder.instance = it },
                BillboardElementHolder.instance
                    ?: OnClickNotifier(
                        BillboardComponentProvider.instance
                            ?: ElementCallbackRegistry(
                                AdStateNotifierHolder.instance
                                    ?: AdStateNotifier().also { AdStateNotifierHolder.instance = it }
                            ).also { BillboardComponentProvider.instance = it },
                        AdStateNotifierHolder.instance
                            ?: AdStateNotifier().also { AdStateNotifierHolder.instance = it }
                    ).also { BillboardElementHolder.instance = it },
                BillboardAdFactoryProvider.instance
                    ?: BillboardAdFactory().also { BillboardAdFactoryProvider.instance = it },
            )
        }
        return instance!!
    }

}
