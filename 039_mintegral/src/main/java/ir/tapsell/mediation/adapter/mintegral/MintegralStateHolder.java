/*
 * Static slot caching the single info adapter that the format adapters share.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralStateHolder implements Provider{
    public static MintegralInfoAdapter infoAdapter;
}
