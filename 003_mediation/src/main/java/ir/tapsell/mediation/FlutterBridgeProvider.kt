/*
 * Holds one mutable MediatorFlutterBridge instance for the Provider interface, null until
 * something assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.utils.common.di.Provider

internal object FlutterBridgeProvider: Provider<MediatorFlutterBridge> {
    override var impl: MediatorFlutterBridge? = null
}
