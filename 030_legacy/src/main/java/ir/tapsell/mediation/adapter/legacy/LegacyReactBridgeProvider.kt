/*
 * Keeps one process-wide React bridge state in a settable singleton slot.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.legacy.reactnative.LegacyReactBridgeState

object LegacyReactBridgeProvider : Provider<LegacyReactBridgeState?> {

    /**
     * Starts as null, so readers must handle its absence until it is assigned.
     */
    var bridgeState: LegacyReactBridgeState? = null

}
