/*
 * Provider type holding a static BillboardComponent field shared process-wide, null until
 * assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ProviderBase implements Provider{

    public static BillboardComponent instance;

}
