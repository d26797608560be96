/*
 * Starts the Helium SDK for the Chartboost network and reports the outcome to the mediation
 * initialization listener. A missing app signature fails at once, before anything is started.
 * Otherwise HeliumSdk.start runs inside uiExecutor. When start reports no error, an observer is
 * subscribed for partner initialization results. That observer succeeds only if a "chartboost"
 * entry appears among the partners that started successfully. On success it hands the listener a
 * registry that binds the rewarded, interstitial and banner ad types to adapters taken from
 * component.
 */
package ir.tapsell.mediation.adapter.chartboost

import android.content.Context
import com.chartboost.heliumsdk.HeliumInitializationOptions
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.PartnerInitializationResultsData
import com.chartboost.heliumsdk.PartnerInitializationResultsObserver
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.chartboost.di.ChartboostComponent
import ir.tapsell.mediation.adapter.chartboost.di.DIChartboostComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class ChartboostInitializer : AdapterInitializer<ChartboostComponent>() {
    override val adNetwork = AdNetwork.Name.Chartboost
    override val componentType: Class<ChartboostComponent> = ChartboostComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): ChartboostComponent {
        // Both the core and mediator components are set on the builder before build, so the
        // Chartboost component can draw on either.
        return DIChartboostComponent.builder()
            .coreComponent(core)
            .mediatorComponent(mediator)
            .build()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // config.id carries the app signature and is required, while config.key is passed to start
        // without any check.
        val appSignature = config.id
        if (appSignature == null) {
            // This is the only failure reported directly on the caller's thread; every other
            // listener call is wrapped in cpuExecutor.
            listener.onFailure("App signature not provided.")
            return
        }

        uiExecutor {
            HeliumSdk.start(
                context,
                config.key,
                appSignature,
                HeliumInitializationOptions(),
                object : HeliumSdk.HeliumSdkListener {
                    override fun didInitialize(error: java.lang.Error?) {
                        if (error != null) {
                            // If the error has no message, the null message turns into the text
                            // "null" through toString.
                            cpuExecutor { listener.onFailure(error.message.toString()) }
                        } else {
                            // The observer exists only after a start with no error, so a failed
                            // start never waits for partner results.
                            val partnerInitObserver = object : PartnerInitializationResultsObserver {
                                override fun onPartnerInitializationResultsReady(heliumPartnerInitializationResults: PartnerInitializationResultsData) {
                                    cpuExecutor {
                                        // The org.json calls here throw if "success" is missing or
                                        // is not an array, or if an entry lacks a string
                                        // "partner".
                                        val successAdaptersData = heliumPartnerInitializationResults.data.getJSONArray("success")


                                        val successAdaptersJsonObject = MutableList(successAdaptersData.length()) {
                                            successAdaptersData.getJSONObject(it)
                                        }

                                        // Only the first entry whose partner is exactly lowercase
                                        // "chartboost" counts, and other successful partners are
                                        // ignored. For example,
                                        // [{"partner":"admob"},{"partner":"chartboost"}] leads to
                                        // success.
                                        val chartBoostAdapter = successAdaptersJsonObject.firstOrNull {
                                            it.getString("partner") == "chartboost"
                                        }

                                        if (chartBoostAdapter != null) {
                                            listener.onSuccess(
                                                AdapterRegistry.for_(adNetwork)
                                                    .withType(AdType.REWARDED, component.rewardedAdapter())
                                                    .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
                                                    .withType(AdType.BANNER, component.bannerAdapter())
                                            )
                                        } else {
                                            listener.onFailure("Chartboost adapter was not found in Chartboost internal adapters.")
                                        }

                                        // The full results payload is logged after the listener
                                        // has been told, whichever outcome was reported.
                                        Tlog.debug(LogTag.T_CHARTBOOST , "Chartboost adapters were initialized", "Data" to heliumPartnerInitializationResults.data.toString())
                                    }
                                }
                            }

                            HeliumSdk.subscribeInitializationResults(partnerInitObserver)
                        }
                    }
                }
            )
        }
    }
}
