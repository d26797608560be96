/*
 * Abstract Provider that keeps one static, mutable ElementStateRegistry reference, null until
 * assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ServiceProviderHolder implements Provider {
    public static ElementStateRegistry registry;
}
