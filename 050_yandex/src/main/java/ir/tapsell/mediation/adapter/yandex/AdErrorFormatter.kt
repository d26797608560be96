/*
 * Formats a Yandex ad request error as one line with the ad unit id, error code and description.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError

internal fun AdRequestError.toFailureMessage(): String {
    val error = this
    return "ad ${error.adUnitId} failed. ${error.code}: ${error.description}"
}
