/*
 * Holds provided ads by id alongside a request state holder.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

internal class AdStore(val requestStateHolder: RequestStateHolder) {
    val ads: MutableMap<String, AdFillInfo> = mutableMapOf()
}
