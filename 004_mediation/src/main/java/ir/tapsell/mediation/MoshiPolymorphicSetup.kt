/*
 * Registers polymorphic JSON handling on a Moshi.Builder for ad options, ad-network configs (typed
 * and raw), waterfall responses and reports. Each PolymorphicSetupBuilder pairs a base type with a
 * discriminator field and one label per subtype. All six are added to the builder only after every
 * check has passed, so a failing require leaves the builder untouched.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object MoshiPolymorphicSetup : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // Each require of this form guards a base type against being Any and throws
        // IllegalArgumentException before anything is registered.
        require(AdOptions::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Unlike the other builders, AdOptions subtypes are passed as values rather than class
        // literals; labels are read from the jsonType field.
        val optionsPolymorphicBuilder =
            PolymorphicSetupBuilder(AdOptions::class.java, "jsonType")
                .withSubtype(AdOptions.Rewarded, "REWARDED")
                .withSubtype(AdOptions.Interstitial, "INTERSTITIAL")
                .withSubtype(AdOptions.AppOpen, "APP_OPEN")
                .withSubtype(AdOptions.Banner, "BANNER")
                .withSubtype(AdOptions.Native, "NATIVE")
                .withSubtype(AdOptions.PreRoll, "PRE_ROLL")
        // The default value must not collide with one of the registered subtypes
        val defaultSubtype = AdOptions.AdOptionsSubtype.Default
        require(!optionsPolymorphicBuilder.subtypes.containsValue(defaultSubtype)) {
            "Subtypes and labels must be unique."
        }
        // Assigned only after the collision check, so a clashing default never reaches the
        // builder.
        optionsPolymorphicBuilder.defaultValue = defaultSubtype

        require(AdNetworkAdConfig::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // The typed and raw ad-network configs share the jsonType key and the same six labels, so
        // a payload's label resolves the same way in either model.
        val adNetworkAdConfigPolyFactory =
            PolymorphicSetupBuilder(AdNetworkAdConfig::class.java, "jsonType")
                .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")

        require(RawAdNetworkAdConfig::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        val rawAdNetworkAdConfigFactory =
            PolymorphicSetupBuilder(RawAdNetworkAdConfig::class.java, "jsonType")
                .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")

        require(WaterfallResponse::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Waterfall responses are keyed by adType instead, and no APP_OPEN label is registered, so
        // a waterfall labelled APP_OPEN has no matching subtype here.
        val waterfallResponsePolymorphicBuilder =
            PolymorphicSetupBuilder(WaterfallResponse::class.java, "adType")
                .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")

        require(Report.Impression::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // Impression reports carry their own discriminator, state, separate from the type field
        // used for Report below.
        val impressionFactory =
            PolymorphicSetupBuilder(Report.Impression::class.java, "state")
                .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .withSubtype(Report.Impression.Failed::class.java, "FAILED")
                .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED")

        require(Report::class.java != Any::class.java) {
            "The base type must not be Any. Consider using a marker interface."
        }
        // IMPRESSION maps to Report.Impression, the base handled by the state-keyed builder above,
        // so an impression is identified by both type and state.
        val reportFactory =
            PolymorphicSetupBuilder(Report::class.java, "type")
                .withSubtype(Report.Fill::class.java, "FILL")
                .withSubtype(Report.Refill::class.java, "REFILL")
                .withSubtype(Report.Impression::class.java, "IMPRESSION")
                .withSubtype(Report.Revenue::class.java, "REVENUE")

        // Adding only registers the builders; the caller must invoke this before building Moshi
        // for them to take effect.
        builder.add(optionsPolymorphicBuilder)
        builder.add(adNetworkAdConfigPolyFactory)
        builder.add(rawAdNetworkAdConfigFactory)
        builder.add(waterfallResponsePolymorphicBuilder)
        builder.add(impressionFactory)
        builder.add(reportFactory)
    }
}
