package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.core.utils.common.di.Provider

class AdapterProvider : Provider<WortiseAppOpenAdapter> {
    companion object {
        /**
         * Must be assigned before first read; lateinit throws otherwise.
         */
        lateinit var adapter: WortiseAppOpenAdapter
    }
}
