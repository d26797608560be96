/*
 * Serves the LegacyPreRollAdapter stored in the companion field. get throws IllegalStateException
 * while that field is null.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

class PreRollAdapterHolder : Provider<LegacyPreRollAdapter> {
    override fun get(): LegacyPreRollAdapter =
        adapter ?: throw IllegalStateException("LegacyPreRollAdapter has not been set")

    companion object {
        var adapter: LegacyPreRollAdapter? = null
    }
}
