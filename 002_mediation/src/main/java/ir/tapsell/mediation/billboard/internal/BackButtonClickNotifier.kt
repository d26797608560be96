/*
 * The per-ad listeners of the device back button: the full-screen activity runs every listener
 * of its ad on a back press, and DeviceBackButton elements add theirs. An ad's listeners are
 * dropped when the ad is destroyed.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

class BackButtonClickNotifier internal constructor(adStateNotifier: AdStateNotifier) {
    val listeners = LinkedHashMap<String, MutableList<() -> Unit>>()

    init {
        adStateNotifier.destroyRelay.justDo { adId -> listeners.remove(adId) }
    }
}

/**
 * Static slot for the shared BackButtonClickNotifier, null until first filled.
 */
internal object BackButtonClickNotifierHolder {
    var instance: BackButtonClickNotifier? = null
}
