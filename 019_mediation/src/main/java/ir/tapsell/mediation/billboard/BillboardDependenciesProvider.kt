package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

object BillboardDependenciesProvider : Provider<BillboardDependencies2> {

    /**
     * Starts null; nothing in this object assigns it.
     */
    override var instance: BillboardDependencies2? = null

}
