/*
 * Extends the common mediator graph with the two Flutter pieces, the ad-event communicator and the
 * method-channel bridge.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.internal.FlutterAdCommunicator

interface MediatorComponent : CommonMediatorComponent {

    fun flutterCommunicator(): FlutterAdCommunicator

    fun bridge(): MediatorFlutterBridge
}
