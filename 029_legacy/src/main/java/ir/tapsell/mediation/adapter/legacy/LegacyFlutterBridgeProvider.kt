/*
 * Supplies a single LegacyFlutterBridge, created on the first get() call and returned unchanged
 * afterwards.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge

internal object LegacyFlutterBridgeProvider : Provider<LegacyFlutterBridge> {

    /**
     * Stays unset until get() runs, and reading it earlier would throw, so it is only read through
     * get().
     */
    private lateinit var instance: LegacyFlutterBridge

    override fun get(): LegacyFlutterBridge {
        if (!this::instance.isInitialized) {
            instance = LegacyFlutterBridge()
        }
        return instance
    }

}
