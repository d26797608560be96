/*
 * Keeps one shared, replaceable ApplovinRewardedAdapter reference, exposed to Java as a static
 * field.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

internal class ApplovinAdapterProvider :
    Provider<ApplovinRewardedAdapter> {
    companion object {
        @JvmField
        var instance: ApplovinRewardedAdapter? = null
    }
}
