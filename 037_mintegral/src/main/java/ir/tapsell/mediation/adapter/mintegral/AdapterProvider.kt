/*
 * Supplies the interstitial adapter stored in the shared companion field.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

class AdapterProvider : Provider<MintegralInterstitialAdapter> {

	companion object {

		var adapter: MintegralInterstitialAdapter? = null
	}

	/**
	 * Throws NullPointerException if adapter was never set before get is called.
	 */
	override fun get(): MintegralInterstitialAdapter = adapter!!
}
