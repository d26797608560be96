/*
 * Static slot for the shared callback dispatcher, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CallbackProvider implements Provider<CallbackDispatcher> {
	public static CallbackDispatcher callback;
}
