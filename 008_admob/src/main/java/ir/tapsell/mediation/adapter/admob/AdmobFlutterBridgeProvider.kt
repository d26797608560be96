/*
 * Returns the statically stored Flutter bridge. bridge must be assigned before get is called,
 * since reading an unset lateinit throws.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.admob.flutter.AdmobFlutterBridge

class AdmobFlutterBridgeProvider : Provider<AdmobFlutterBridge> {
    companion object {
        // Shared instance held statically
        lateinit var bridge: AdmobFlutterBridge
    }

    override fun get(): AdmobFlutterBridge = bridge
}
