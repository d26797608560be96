/*
 * Static slot for the shared BillboardServices, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ServiceLocatorProvider implements Provider {
	public static BillboardServices services;
}
