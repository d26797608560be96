/*
 * Holds one public mutable static AdMobBannerAdapter reference, shared process-wide and null until
 * something assigns it.
 */
package ir.tapsell.mediation.adapter.admob.internal;

import ir.tapsell.mediation.adapter.admob.AdMobBannerAdapter;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdmobBannerLocator implements Provider {
    public static AdMobBannerAdapter banner;
}
