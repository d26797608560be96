/*
 * Holds one shared MintegralInfoAdapter, null until the component first assigns it.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal object InfoAdapterProvider : Provider<MintegralInfoAdapter> {
    override var instance: MintegralInfoAdapter? = null
}
