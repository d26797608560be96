/*
 * Supplies the rewarded, interstitial and banner components through getters that create each one
 * on first read and store it in its holder's instance field, so later reads return that same
 * stored object. The banner component also needs the core component's context.
 */
package ir.tapsell.mediation.adapter.fyber

/**
 * Implementation of the [FyberComponent].
 *
 * @property rewardedComponent Custom component for rewarded ads.
 */
internal class FyberComponentImpl : FyberComponent {
    override val rewardedComponent: RewardedComponent
        get() = if (RewardedComponentHolder.instance == null) {
            RewardedComponent().also {
                RewardedComponentHolder.instance = it
            }
        } else RewardedComponentHolder.instance!!

    override val interstitialComponent: InterstitialComponent
        get() = if (InterstitialComponentHolder.instance == null) {
            InterstitialComponent().also {
                InterstitialComponentHolder.instance = it
            }
        } else InterstitialComponentHolder.instance!!

    override val bannerComponent: BannerComponent
        get() = if (BannerComponentHolder.instance == null) {
            // Throws UninitializedPropertyAccessException unless FyberInitializer.buildComponent
            // has already stored the core component in CoreComponentHolder.
            BannerComponent(
                (CoreComponentHolder.coreComponent
                    ?: throw UninitializedPropertyAccessException("lateinit property coreComponent has not been initialized"))
                    .context()
            ).also {
                BannerComponentHolder.instance = it
            }
        } else BannerComponentHolder.instance!!
}
