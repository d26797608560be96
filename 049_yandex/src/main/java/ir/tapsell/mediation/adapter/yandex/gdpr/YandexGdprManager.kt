/*
 * Passes the user's consent choice to the Yandex SDK, logging it first.
 */
package ir.tapsell.mediation.adapter.yandex.gdpr

import android.app.Activity

import com.yandex.mobile.ads.common.MobileAds

import ir.tapsell.mediation.adapter.yandex.YandexAdapterComponent
import ir.tapsell.mediation.adapter.yandex.YandexLogTags
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class YandexGdprManager : AdapterGdprManager<YandexAdapterComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(YandexLogTags.tag, "setUserConsent: $consent")
        MobileAds.setUserConsent(consent)
        // The same flag sets both user and location consent, so refusing consent also refuses
        // location.
        MobileAds.setLocationConsent(consent)
    }
}
