package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

class PreRollAdapterHolder : Provider<LegacyPreRollAdapter> {
    companion object {
        /**
         * Shared across all instances. It stays null until it is assigned.
         */
        var adapter: LegacyPreRollAdapter? = null
    }
}
