/*
 * Configures a Moshi builder with runtime polymorphic adapters, so sealed hierarchies are read and
 * written by a discriminator field. Each factory ties one base type to a field name and maps
 * labels such as "BANNER" to subtypes. invoke must be applied to the builder before build() for
 * the affected types to parse. Adding a subtype means registering its label in the matching
 * factory here.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object PolymorphicAdapterConfigurator : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder
            .addAdOptionsConfig()
            .addAdNetworkAdConfigConfig()
            .addRawAdNetworkAdConfigConfig()
            .addWaterfallConfig()
            .addReportConfig()
    }

    /**
     * Rewarded, Interstitial, AppOpen, Banner and PreRoll are registered as values, and Native is
     * registered as a class. Only this hierarchy registers a default subtype,
     * DefaultAdOptionType.Default, so it has a fallback the others lack.
     */
    private fun Moshi.Builder.addAdOptionsConfig() = apply {
        add(
            RuntimeJsonAdapterFactory.of(AdOptions::class.java, "jsonType")
                .registerSubtype(AdOptions.Rewarded, "REWARDED")
                .registerSubtype(AdOptions.Interstitial, "INTERSTITIAL")
                .registerSubtype(AdOptions.AppOpen, "APP_OPEN")
                .registerSubtype(AdOptions.Banner, "BANNER")
                .registerSubtype(AdOptions.Native::class.java, "NATIVE")
                .registerSubtype(AdOptions.PreRoll, "PRE_ROLL")
                .registerDefaultSubtype(DefaultAdOptionType.Default)
        )
    }

    /**
     * Same "jsonType" labels as AdOptions, but with no default subtype.
     */
    private fun Moshi.Builder.addAdNetworkAdConfigConfig() = apply {
        add(
            RuntimeJsonAdapterFactory.of(AdNetworkAdConfig::class.java, "jsonType")
                .registerSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")

        )
    }

    /**
     * Same six labels and discriminator as AdNetworkAdConfig, applied to the raw config model.
     */
    private fun Moshi.Builder.addRawAdNetworkAdConfigConfig() = apply {
        add(
            RuntimeJsonAdapterFactory.of(RawAdNetworkAdConfig::class.java, "jsonType")
                .registerSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
    }

    /**
     * The discriminator here is "adType" rather than "jsonType", and there is no APP_OPEN label.
     */
    private fun Moshi.Builder.addWaterfallConfig() = apply {
        add(
            RuntimeJsonAdapterFactory.of(WaterfallResponse::class.java, "adType")
                .registerSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .registerSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .registerSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .registerSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        )
    }

    /**
     * Impression subtypes are keyed by a "state" field, while the Report hierarchy is keyed by
     * "type". So an impression report carries both a type of "IMPRESSION" and a state such as
     * "CLICKED".
     */
    private fun Moshi.Builder.addReportConfig() = apply {
        add(
            RuntimeJsonAdapterFactory.of(Report.Impression::class.java, "state")
                .registerSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .registerSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .registerSubtype(Report.Impression.Failed::class.java, "FAILED")
                .registerSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .registerSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .registerSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        )
        // IMPRESSION maps to Report.Impression, whose own subtypes come from the factory added
        // just above.
        add(
            RuntimeJsonAdapterFactory.of(Report::class.java, "type")
                .registerSubtype(Report.Fill::class.java, "FILL")
                .registerSubtype(Report.Refill::class.java, "REFILL")
                .registerSubtype(Report.Impression::class.java, "IMPRESSION")
                .registerSubtype(Report.Revenue::class.java, "REVENUE")
        )
    }

}
