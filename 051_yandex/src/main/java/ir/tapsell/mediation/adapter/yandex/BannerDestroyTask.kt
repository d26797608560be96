/*
 * Destroys the Yandex banner view held in a YandexBannerAd when invoked, in a form an executor can
 * run.
 */
package ir.tapsell.mediation.adapter.yandex

internal class BannerDestroyTask(private val bannerAd: YandexBannerAd) : () -> Unit {
    override fun invoke() {
        bannerAd.view.destroy()
    }
}
