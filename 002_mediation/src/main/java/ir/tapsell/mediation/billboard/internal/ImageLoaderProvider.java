/*
 * Static slot for the shared ImageLoader, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ImageLoaderProvider implements Provider {
	public static ImageLoader imageLoader;
}
