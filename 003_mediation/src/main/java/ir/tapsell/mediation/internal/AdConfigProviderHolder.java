/*
 * Static slot for the ManifestMetaData; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdConfigProviderHolder implements Provider {
    public static ManifestMetaData manifestMetaData;
}
