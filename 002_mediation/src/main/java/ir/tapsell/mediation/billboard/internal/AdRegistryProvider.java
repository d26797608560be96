/*
 * Static slot exposing one shared ad registry, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdRegistryProvider implements Provider {
	public static BillboardAdRegistry registry;
}
