package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardUnityCommunicatorProvider : Provider<BillboardUnityCommunicator> {
    /**
     * Cached provider instance, null until first assigned.
     */
    private var instance: BillboardUnityCommunicator? = null

}
