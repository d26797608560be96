/*
 * Relays Yandex native-ad callbacks to a mediation AdapterAdStateListener.Native. Clicks and
 * impressions are each wrapped in a task object and handed to ExecutorsKt.cpuExecutor rather than
 * handled inline. Leaving and returning to the application do nothing. The listener goes to both
 * tasks.
 */
package ir.tapsell.mediation.adapter.yandex;

import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

public final class YandexNativeAdEventListener implements NativeAdEventListener {

    public final AdapterAdStateListener.Native adStateListener;
    public final YandexNativeAdapter adHolder;

    public YandexNativeAdEventListener(AdapterAdStateListener.Native adStateListener, YandexNativeAdapter adHolder) {
        this.adStateListener = adStateListener;
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdClicked() {
        ExecutorsKt.cpuExecutor(new NotifyAdClicked(adStateListener));
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
        // The Yandex ImpressionData is passed on together with the YandexNativeAdapter held in
        // adHolder.
        ExecutorsKt.cpuExecutor(new NotifyAdImpression(adStateListener, impressionData, adHolder));
    }
}
