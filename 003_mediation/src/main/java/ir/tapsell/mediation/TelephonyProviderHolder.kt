/*
 * Keeps a shared, settable TelephonyHolder reference that starts as null.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class TelephonyProviderHolder : Provider<TelephonyHolder> {
    companion object {
        var instance: TelephonyHolder? = null
    }
}
