/*
 * Provider type for PendingDrawStore, holding one static, nullable store field.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class PendingDrawStoreProvider : Provider<PendingDrawStore> {

    companion object {
        @JvmField
        var store: PendingDrawStore? = null
    }
}
