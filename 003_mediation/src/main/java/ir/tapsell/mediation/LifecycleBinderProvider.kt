/*
 * A provider for the lifecycle binder, keeping one shared instance in its companion object.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class LifecycleBinderProvider : Provider<LifecycleBinder> {
    companion object {
        var instance: LifecycleBinder? = null
    }
}
