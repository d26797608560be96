/*
 * Holds one mutable FlutterCommunicator instance, null until something assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object FlutterCommunicatorProvider: Provider<FlutterCommunicator> {
    override var impl: FlutterCommunicator? = null
}
