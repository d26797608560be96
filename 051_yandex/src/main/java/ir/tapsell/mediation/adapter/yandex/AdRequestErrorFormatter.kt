/*
 * Turns a Yandex load error into one line, e.g. "ad u1 failed. 2: d".
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError

object AdRequestErrorFormatter {
    fun format(adRequestError: AdRequestError): String {
        return "ad ${adRequestError.adUnitId} failed. ${adRequestError.code}: ${adRequestError.description}"
    }
}
