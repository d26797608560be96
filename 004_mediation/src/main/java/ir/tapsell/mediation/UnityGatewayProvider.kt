/*
 * Holds one process-wide UnityGateway reference, created by the first get unless something
 * assigned one before.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object UnityGatewayProvider : Provider<UnityGateway> {
    var unityGateway: UnityGateway? = null

    override fun get(): UnityGateway {
        if (unityGateway == null) {
            unityGateway = UnityGateway()
        }
        return unityGateway!!
    }
}
