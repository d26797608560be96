/*
 * Static slot for the ManifestReaderHolder; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ManifestReaderProviderHolder implements Provider {
    public static ManifestReaderHolder instance;
}
