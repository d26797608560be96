/*
 * Provider type for BillboardAdFactory, holding one static, nullable factory field.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class BillboardAdFactoryProvider : Provider<BillboardAdFactory> {

    companion object {
        @JvmField
        var factory: BillboardAdFactory? = null
    }
}
