/*
 * Static slot for the shared ImpressionTracker, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ComponentProvider implements Provider {
	public static ImpressionTracker impressionTracker;
}
