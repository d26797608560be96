/*
 * Holds a settable rewarded adapter instance that starts out null.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardRewardedAdapterProvider : Provider<BillboardRewardedAdapter> {

    override var instance: BillboardRewardedAdapter? = null

}
