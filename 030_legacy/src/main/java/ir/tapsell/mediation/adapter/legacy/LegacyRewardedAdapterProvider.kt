/*
 * Holds a nullable, settable singleton reference to the legacy rewarded adapter.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider

object LegacyRewardedAdapterProvider : Provider<LegacyRewardedAdapter?> {

    var adapter: LegacyRewardedAdapter? = null

}
