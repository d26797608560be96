/*
 * Keeps one static, nullable mediation info adapter shared through the companion object.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.di.Provider

internal class MediationInfoProvider : Provider<MediationInfoAdapter> {
    companion object {
        @JvmStatic
        var adapter: MediationInfoAdapter? = null
    }
}
