/*
 * Holds one nullable, writable rewarded video adapter slot, exposed by @JvmField as a static
 * field.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

class AdColonyRewardedVideoAdapterProvider : Provider<AdColonyRewardedVideoAdapter> {

    companion object {
        @JvmField
        var instance: AdColonyRewardedVideoAdapter? = null
    }

}
