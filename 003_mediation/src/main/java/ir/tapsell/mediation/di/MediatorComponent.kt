/*
 * Extends the common mediator graph with the two Flutter pieces, the ad-event communicator and the
 * method-channel bridge, the two React Native pieces, the ad-event communicator and the bridge
 * state, and the two Unity pieces, the ad-event communicator and the gateway to the game.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.ReactAdCommunicator
import ir.tapsell.mediation.UnityCommunicatorExt
import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.internal.FlutterAdCommunicator
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState
import ir.tapsell.mediation.unity.UnityGateway

interface MediatorComponent : CommonMediatorComponent {

    fun flutterCommunicator(): FlutterAdCommunicator

    fun bridge(): MediatorFlutterBridge

    fun reactCommunicator(): ReactAdCommunicator

    fun bridgeState(): MediatorReactBridgeState

    fun unityCommunicator(): UnityCommunicatorExt

    fun unityGateway(): UnityGateway
}
