/*
 * Registers polymorphic JSON adapter factories on a Moshi builder so that model hierarchies are
 * read and written through a label field. Ad options, ad network ad configs and raw configs are
 * labelled by "jsonType", waterfall responses by "adType", impression reports by "state" and
 * reports by "type". Only the ad options factory maps labels to singleton objects and names a
 * default subtype; every other factory maps labels to classes. Each factory is added to the
 * builder right after it is built, in the order shown.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object PolymorphicConfigurator : (Moshi.Builder) -> Unit {

    @Suppress("LongMethod")
    override fun invoke(builder: Moshi.Builder) {
        // Each of the six labels maps to a shared object rather than a class, and Fallback is
        // given as the default subtype for labels not listed here.
        val polymorphicAdOptionsAdapterFactory: PolymorphicAdapterFactory<AdOptions> =
            PolymorphicAdapterFactory.of(
                AdOptions::class.java, "jsonType"
            ).withObjectSubtype("REWARDED", AdOptions.Rewarded)
                .withObjectSubtype("INTERSTITIAL", AdOptions.Interstitial)
                .withObjectSubtype("APP_OPEN", AdOptions.AppOpen)
                .withObjectSubtype("BANNER", AdOptions.Banner)
                .withObjectSubtype("NATIVE", AdOptions.Native)
                .withObjectSubtype("PRE_ROLL", AdOptions.PreRoll)
                .withDefaultSubtype(AdOptions.Fallback)
        builder.add(polymorphicAdOptionsAdapterFactory)

        // Ad network ad configs use the same six labels as the options, but each label maps to a
        // class and no default is set.
        val polymorphicAdConfigAdapterFactory: PolymorphicAdapterFactory<AdNetworkAdConfig> =
            PolymorphicAdapterFactory.of(
                AdNetworkAdConfig::class.java, "jsonType"
            ).withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        builder.add(polymorphicAdConfigAdapterFactory)

        // Raw configs mirror the parsed config hierarchy label for label, so one JSON label names
        // the matching subtype in both.
        val polymorphicRawAdNetworkConfigAdapterFactory: PolymorphicAdapterFactory<RawAdNetworkAdConfig> =
            PolymorphicAdapterFactory.of(
                RawAdNetworkAdConfig::class.java, "jsonType"
            ).withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        builder.add(polymorphicRawAdNetworkConfigAdapterFactory)

        // Waterfall responses are keyed by adType instead of jsonType and have no APP_OPEN
        // subtype, giving five labels in all.
        val polymorphicWaterfallResponseFactory: PolymorphicAdapterFactory<WaterfallResponse> =
            PolymorphicAdapterFactory.of(
                WaterfallResponse::class.java, "adType"
            ).withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        builder.add(polymorphicWaterfallResponseFactory)

        // Report.Impression is itself split by its state field into six subtypes; the Report
        // factory below maps IMPRESSION to this base type.
        val polymorphicReportImpressionAdapterFactory: PolymorphicAdapterFactory<Report.Impression> =
            PolymorphicAdapterFactory.of(
                Report.Impression::class.java, "state"
            )
                .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .withSubtype(Report.Impression.Failed::class.java, "FAILED")
                .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        builder.add(polymorphicReportImpressionAdapterFactory)

        // Top-level reports are keyed by type; a Report.Fill such as the one FillReportMapper
        // builds is labelled FILL.
        val polymorphicReportAdapterFactory: PolymorphicAdapterFactory<Report> =
            PolymorphicAdapterFactory.of(
                Report::class.java, "type"
            ).withSubtype(Report.Fill::class.java, "FILL")
                .withSubtype(Report.Refill::class.java, "REFILL")
                .withSubtype(Report.Impression::class.java, "IMPRESSION")
                .withSubtype(Report.Revenue::class.java, "REVENUE")
        builder.add(polymorphicReportAdapterFactory)
    }
}
