/*
 * Holds a nullable, settable singleton slot for the native adaptation, which stays null until it
 * is assigned.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdaptation

object NativeAdaptationProvider : Provider<NativeAdaptation?> {

    var adaptation: NativeAdaptation? = null

}
