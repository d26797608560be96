/*
 * Supplies the Android context on demand by reading it from the stored core component.
 */
package ir.tapsell.mediation.adapter.unityads.di

import android.content.Context
import ir.tapsell.utils.common.di.Provider

internal object Context_Provider : Provider<Context> {
    override fun get(): Context = UnityAdsComponentDependencies.coreComponent.context()
}
