/*
 * Returns the statically stored communicator. It must be assigned before get, since reading an
 * unset lateinit throws.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.di.Provider

class AdmobFlutterCommunicatorProvider : Provider<AdmobFlutterCommunicator> {
    companion object {
        // Shared instance held statically
        lateinit var communicator: AdmobFlutterCommunicator
    }

    override fun get(): AdmobFlutterCommunicator = communicator
}
