/*
 * Static, mutable slot for the MediatorFlutterBridge; null until assigned and shared by every
 * reader.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;
import ir.tapsell.mediation.flutter.MediatorFlutterBridge;

public abstract class FlutterBridgeHolder implements Provider {
    public static MediatorFlutterBridge instance;
}
