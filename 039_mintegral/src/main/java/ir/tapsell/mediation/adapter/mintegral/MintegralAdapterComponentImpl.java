/*
 * Hands out the Mintegral info, rewarded, interstitial, banner and native adapters as lazily
 * created instances. The rewarded, interstitial, banner and native adapters are each built with
 * the one shared info adapter from infoAdapter() and with the context read from
 * MintegralCoreComponentHolder.coreComponent. That field must therefore be set before any of those
 * four is first requested, or calling context() on a null reference throws NullPointerException.
 */
package ir.tapsell.mediation.adapter.mintegral;

/**
 * Each getter builds its adapter on first use and keeps it in its holder's static field; later
 * calls return the same instance.
 */
public final class MintegralAdapterComponentImpl implements
		MintegralAdapterComponent {

	public MintegralInfoAdapter infoAdapter() {
		if (MintegralStateHolder.infoAdapter == null) {
			MintegralStateHolder.infoAdapter = new MintegralInfoAdapter();
		}
		return MintegralStateHolder.infoAdapter;
	}

	public MintegralRewardedAdapter rewardedAdapter() {
		if (MintegralRewardedHolder.rewardedAdapter == null) {
			// Calling infoAdapter() here also creates the shared info adapter if no getter has
			// made it yet.
			MintegralRewardedHolder.rewardedAdapter = new MintegralRewardedAdapter(
					infoAdapter(), MintegralCoreComponentHolder.coreComponent.context());
		}
		return MintegralRewardedHolder.rewardedAdapter;
	}

	public MintegralInterstitialAdapter interstitialAdapter() {
		if (MintegralProviderHolder.interstitialAdapter == null) {
			MintegralProviderHolder.interstitialAdapter = new MintegralInterstitialAdapter(
					infoAdapter(), MintegralCoreComponentHolder.coreComponent.context());
		}
		return MintegralProviderHolder.interstitialAdapter;
	}

	public MintegralBannerAdapter bannerAdapter() {
		if (MintegralSettingsHolder.bannerAdapter == null) {
			MintegralSettingsHolder.bannerAdapter = new MintegralBannerAdapter(
					infoAdapter(), MintegralCoreComponentHolder.coreComponent.context());
		}
		return MintegralSettingsHolder.bannerAdapter;
	}

	public MintegralNativeAdapter nativeAdapter() {
		// Unlike the other getters, this one keeps its instance in NativeAdStoreProvider's
		// companion rather than a holder field. Whatever instance is already set there is returned
		// as is, and a new adapter is only built when it is null.
		if (NativeAdStoreProvider.Companion.getInstance() == null) {
			NativeAdStoreProvider.Companion.setInstance(new MintegralNativeAdapter(
					infoAdapter(), MintegralCoreComponentHolder.coreComponent.context()));
		}
		return NativeAdStoreProvider.Companion.getInstance();
	}
}
