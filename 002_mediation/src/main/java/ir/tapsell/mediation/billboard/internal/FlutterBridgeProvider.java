/*
 * Holds one process-wide bridge in a static field, which is null until something assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class FlutterBridgeProvider implements Provider {
	public static BillboardFlutterBridge bridge;
}
