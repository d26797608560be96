package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class AdRequestCoordinatorHolder : Provider<AdRequestCoordinator> {
    companion object {
        /**
         * Must be assigned before first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var coordinator: AdRequestCoordinator
    }
}
