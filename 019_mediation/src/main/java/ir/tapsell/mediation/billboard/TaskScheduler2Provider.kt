/*
 * Holds a settable TaskScheduler2 instance that starts out null.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

object TaskScheduler2Provider: Provider<TaskScheduler2>{

    override var instance: TaskScheduler2? = null

}
