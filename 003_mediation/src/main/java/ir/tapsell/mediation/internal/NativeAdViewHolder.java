/*
 * Static slot holding a NativeAdViewFactory in the field nativeAdView; null until assigned.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewFactory;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class NativeAdViewHolder implements Provider {
    public static NativeAdViewFactory nativeAdView;
}
