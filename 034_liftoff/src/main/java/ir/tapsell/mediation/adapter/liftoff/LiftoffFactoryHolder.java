/*
 * Holds the Liftoff banner adapter in a static field, null until assigned; implements Provider.
 */
package ir.tapsell.mediation.adapter.liftoff;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LiftoffFactoryHolder implements Provider {

    public static LiftoffBannerAdapter bannerAdapter;
}
