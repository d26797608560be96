/*
 * A Provider that holds one shared, static MintegralInfoAdapter, which is null until some code
 * assigns it.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.adapter.mintegral.MintegralInfoAdapter;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralInitProviderHolder implements Provider {

    public static MintegralInfoAdapter initProvider;
}
