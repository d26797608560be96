/*
 * Per-zone request state: fill infos of provided ads keyed by ad id, alongside a
 * RequestStateRegistry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

internal class ZoneRequestState(
    val requestStateHolder: RequestStateRegistry
) {
    val states: MutableMap<String, AdFillInfo> = mutableMapOf()
}
