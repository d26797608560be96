/*
 * Holds a settable, initially null slot for the Unity rewarded-video adapter, exposed as a
 * Provider of that type.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

object RewardedVideoAdapterProvider : Provider<UnityRewardedVideoAdapter> {

    var instance: UnityRewardedVideoAdapter? = null
}
