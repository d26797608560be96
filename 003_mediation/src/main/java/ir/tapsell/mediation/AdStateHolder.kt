/*
 * Keeps the filled ads keyed by ad id, next to the request state it was built with.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

internal class AdStateHolder(val requestStateHolder: AdRequestState) {

    val adsById = mutableMapOf<String, AdFillInfo>()

}
