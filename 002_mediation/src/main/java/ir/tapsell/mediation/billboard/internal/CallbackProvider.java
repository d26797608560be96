/*
 * Static slot for one shared ad callback, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.callback.AdCallback;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CallbackProvider implements Provider {
	public static AdCallback callback;
}
