/*
 * Holds a nullable, settable singleton reference to the legacy React communicator.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider

object LegacyReactCommunicatorProvider : Provider<LegacyReactCommunicator?> {

    var communicator: LegacyReactCommunicator? = null

}
