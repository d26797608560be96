/*
 * Exposes one shared, static MintegralNetworkConfig that any code may assign or read.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralConfigProvider implements Provider {

    public static MintegralNetworkConfig networkConfig;

}
