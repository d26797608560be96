/*
 * Extends the common mediator graph with the two Flutter pieces, the ad-event communicator and the
 * method-channel bridge, and the two React Native pieces, the ad-event communicator and the bridge
 * state.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.ReactAdCommunicator
import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.internal.FlutterAdCommunicator
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState

interface MediatorComponent : CommonMediatorComponent {

    fun flutterCommunicator(): FlutterAdCommunicator

    fun bridge(): MediatorFlutterBridge

    fun reactCommunicator(): ReactAdCommunicator

    fun bridgeState(): MediatorReactBridgeState
}
