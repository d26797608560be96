/*
 * Creates the LifecycleController on the first getInstance call and returns that same object on
 * every later call.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object LifecycleControllerProvider : Provider<LifecycleController> {

    private lateinit var instance: LifecycleController

    override fun getInstance(): LifecycleController {
        if (!::instance.isInitialized) {
            instance = LifecycleController()
        }
        return instance
    }
}
