/*
 * Holds a nullable, settable singleton slot for the native ad store.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider

object NativeAdStoreProvider : Provider<NativeAdStore?> {

    var store: NativeAdStore? = null

}
