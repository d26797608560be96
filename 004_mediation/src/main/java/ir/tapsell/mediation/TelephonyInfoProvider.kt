/*
 * Lazily creates one CarrierNameProvider from the core component's context and returns that cached
 * instance on every later call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider

object TelephonyInfoProvider: Provider<CarrierNameProvider> {
    var telephonyInfo: CarrierNameProvider? = null

    override fun get(): CarrierNameProvider {
        if (telephonyInfo == null) {
            telephonyInfo = CarrierNameProvider(ComponentHolder.coreComponent.context())
        }
        return telephonyInfo!!
    }
}
