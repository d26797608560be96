/*
 * Holds a MediationInfoAdapter set from outside; get() throws NullPointerException while instance
 * is null.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.core.utils.common.di.Provider

object MediationInfoAdapterProvider : Provider<MediationInfoAdapter> {
    var instance: MediationInfoAdapter? = null

    override fun get(): MediationInfoAdapter = instance!!
}
