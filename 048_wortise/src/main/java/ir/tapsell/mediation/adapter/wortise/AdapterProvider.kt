package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.utils.common.di.Provider

class AdapterProvider : Provider<WortiseAppOpenAdapter> {
    override fun get() = instance!!

    companion object {
        /**
         * Must be assigned before first read; get() throws otherwise.
         */
        var instance: WortiseAppOpenAdapter? = null
    }
}
