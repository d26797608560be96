/*
 * Static slot for the shared AdStateMaps, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ItemProvider implements Provider {
	public static AdStateMaps adStateMaps;
}
