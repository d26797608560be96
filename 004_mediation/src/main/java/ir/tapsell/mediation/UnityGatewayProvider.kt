/*
 * Holds one process-wide UnityGateway reference, null until something assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.utils.common.di.Provider

internal object UnityGatewayProvider : Provider<UnityGateway> {
    var unityGateway: UnityGateway? = null
}
