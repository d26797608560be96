/*
 * Holds a shared, settable NativeAdHelper reference in its companion object, initially null.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.views.ntv.NativeAdHelper
import ir.tapsell.utils.common.di.Provider

class NativeViewProviderHolder : Provider<NativeAdHelper> {
    companion object {
        var instance: NativeAdHelper? = null
    }
}
