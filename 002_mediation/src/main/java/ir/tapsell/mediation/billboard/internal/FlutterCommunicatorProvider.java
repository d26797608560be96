/*
 * Process-wide static slot for the communicator, null until something assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class FlutterCommunicatorProvider implements Provider {
	public static BillboardFlutterCommunicator communicator;
}
