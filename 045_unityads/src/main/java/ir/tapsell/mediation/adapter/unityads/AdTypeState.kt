/*
 * Holds, per ad type, the placement ids recorded by successful loads.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.ad.AdType

internal class AdTypeState(val type: AdType) {
    val placements = mutableMapOf<String, String>()
}
