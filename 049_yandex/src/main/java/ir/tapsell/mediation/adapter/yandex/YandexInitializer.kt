/*
 * Concrete initializer that builds this network's adapter registry. It maps six ad types
 * (rewarded, interstitial, app open, banner, native and pre-roll) to the matching adapter taken
 * from the component, one chained withType call per type.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class YandexInitializer : AbstractYandexInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry
            .for_(adNetwork)
            .withType(
                AdType.REWARDED,
                with(component as YandexAdapterComponentImpl) {
                    yandexRewardedAd
                }
            )
            .withType(
                AdType.INTERSTITIAL,
                with(component as YandexAdapterComponentImpl) {
                    yandexInterstitialAd
                }
            )
            .withType(
                AdType.APP_OPEN,
                with(component as YandexAdapterComponentImpl) {
                    yandexAppOpenAd
                }
            )
            .withType(
                AdType.BANNER,
                with(component as YandexAdapterComponentImpl) {
                    yandexBannerAd
                }
            )
            .withType(
                AdType.NATIVE,
                with(component as YandexAdapterComponentImpl) {
                    yandexNativeAd
                }
            )
            .withType(
                AdType.PRE_ROLL,
                with(component as YandexAdapterComponentImpl) {
                    yandexPreRollAd
                }
            )
    }
}
