/*
 * Holds provided ads by id alongside a request state holder.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.ad.AdFillInfo

class AdStore internal constructor(internal val requestStateHolder: AdRequestState) {
    val ads: MutableMap<String, AdFillInfo> = mutableMapOf()
}
