/*
 * Static, shared slot for the MediationInfoAdapter; reading it before anything assigns it yields
 * null.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MediationInfoAdapterHolder implements Provider {
    public static MediationInfoAdapter instance;
}
