/*
 * Keeps one nullable ShowCourier in a static field that Java can read.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class CourierProvider : Provider<ShowCourier> {
    companion object {
        @JvmField
        var instance: ShowCourier? = null
    }
}
