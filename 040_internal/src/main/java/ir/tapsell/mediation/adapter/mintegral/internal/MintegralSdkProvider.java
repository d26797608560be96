/*
 * A Provider that holds one shared, static MintegralSdk instance, which is null until some code
 * assigns it.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralSdkProvider implements Provider {

    public static MintegralSdk sdk;
}
