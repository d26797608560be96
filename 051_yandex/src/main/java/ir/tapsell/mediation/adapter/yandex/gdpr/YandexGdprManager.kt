/*
 * Passes the user's GDPR consent choice to the Yandex Mobile Ads SDK after logging it; the
 * activity argument is not used.
 */
package ir.tapsell.mediation.adapter.yandex.gdpr

import android.app.Activity
import com.yandex.mobile.ads.common.MobileAds
import ir.tapsell.mediation.adapter.yandex.YandexAdapterComponent
import ir.tapsell.mediation.adapter.yandex.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class YandexGdprManager : AdapterGdprManager<YandexAdapterComponent>() {

    override fun setUserConsent(
        activity: Activity?,
        consent: Boolean
    ) {
        Tlog.trace(LogTag.tag, "setUserConsent: $consent")
        MobileAds.setUserConsent(consent)
        // Location consent gets the same value as user consent, so one flag sets both.
        MobileAds.setLocationConsent(consent)
    }
}
