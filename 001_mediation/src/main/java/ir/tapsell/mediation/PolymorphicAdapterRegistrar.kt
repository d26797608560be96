/*
 * Registers Moshi adapters that pick a concrete subtype from a label field in the JSON. AdOptions,
 * AdNetworkAdConfig and RawAdNetworkAdConfig use "jsonType", WaterfallResponse uses "adType", and
 * reports use "type", with impressions also using "state". The registrar is a function on
 * Moshi.Builder, so it runs while a Moshi instance is being built, before any of these types are
 * parsed.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object PolymorphicAdapterRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // AdOptions subtypes are registered as singleton objects rather than classes, so
        // {"jsonType":"BANNER"} resolves to the AdOptions.Banner instance itself.
        // AdOptions.Default is registered as the default value.
        builder.add(
            PolymorphicAdapterFactory(AdOptions::class.java, "jsonType")
            .withObjectSubtype(AdOptions.Rewarded, "REWARDED")
        .withObjectSubtype(AdOptions.Interstitial, "INTERSTITIAL")
        .withObjectSubtype(AdOptions.AppOpen, "APP_OPEN")
        .withObjectSubtype(AdOptions.Banner, "BANNER")
        .withObjectSubtype(AdOptions.Native, "NATIVE")
        .withObjectSubtype(AdOptions.PreRoll, "PRE_ROLL")
        .withDefaultValue(AdOptions.Default)
        )
        // Concrete ad network configs use the same six labels and are built as new class
        // instances.
        builder.add(
            PolymorphicAdapterFactory(AdNetworkAdConfig::class.java, "jsonType")
            .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
        .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
        .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        // Raw configs mirror the parsed configs label for label, so a label added to one list
        // usually needs adding to the other.
        builder.add(
            PolymorphicAdapterFactory(RawAdNetworkAdConfig::class.java, "jsonType")
            .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
        .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
        .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        )
        // Waterfall responses are keyed on "adType" instead of "jsonType" and list five labels,
        // with no APP_OPEN entry.
        builder.add(
            PolymorphicAdapterFactory(WaterfallResponse::class.java, "adType")
            .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        )
        // Impression reports take their subtype from "state", for example "CLICKED" selects
        // Report.Impression.Clicked.
        builder.add(
            PolymorphicAdapterFactory(Report.Impression::class.java, "state")
            .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .withSubtype(Report.Impression.Failed::class.java, "FAILED")
                .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        )
        // "IMPRESSION" selects Report.Impression, which has its own factory above keyed on
        // "state", so an impression report carries both labels.
        builder.add(
            PolymorphicAdapterFactory(Report::class.java, "type")
            .withSubtype(Report.Fill::class.java, "FILL")
                .withSubtype(Report.Refill::class.java, "REFILL")
                .withSubtype(Report.Impression::class.java, "IMPRESSION")
                .withSubtype(Report.Revenue::class.java, "REVENUE")
        )
    }
}
