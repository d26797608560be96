/*
 * Static slot for the AdStateRepository; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ConfigProviderHolder implements Provider {
    public static AdStateRepository adStateRepository;
}
