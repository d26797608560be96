/*
 * Starts the Helium SDK for the Chartboost network and reports to the mediation layer whether its
 * adapters are usable. buildComponent stores the core and mediator components in ChartboostGlobals
 * before returning the adapter component. initialize needs config.id; it then starts the SDK on
 * uiExecutor and, on a clean start, subscribes to partner initialization results. Those results
 * are parsed on cpuExecutor. A successful Chartboost entry produces a registry of rewarded video,
 * interstitial and banner adapters; otherwise failure is reported.
 */
package ir.tapsell.mediation.adapter.chartboost

import android.content.Context
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.PartnerInitializationResultsData
import com.chartboost.heliumsdk.PartnerInitializationResultsObserver
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class ChartboostInitializer : AdapterInitializer<ChartboostComponent>() {

    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Chartboost

    override val componentType: Class<ChartboostComponent>
        get() = ChartboostComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): ChartboostComponent {
        // The globals are assigned before the component is returned, so code that reads
        // ChartboostGlobals can reach both components.
        ChartboostGlobals.coreComponent = core
        ChartboostGlobals.mediatorComponent = mediator
        return ChartboostAdapterComponent()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // When config.id is null, SDK startup is skipped and the failure is reported directly on
        // the calling thread.
        config.id?.let {
            uiExecutor {
                // config.key and config.id are passed to HeliumSdk.start. A non-null error ends
                // initialization with the error's message.
                HeliumSdk.start(context, config.key, it) { error: Error? ->
                    if (error != null) {
                        cpuExecutor {
                            listener.onFailure(error.message.toString())
                        }
                    } else {
                        // Partner results are subscribed to only after a start with no error.
                        HeliumSdk.subscribeInitializationResults(object :
                            PartnerInitializationResultsObserver {
                            override fun onPartnerInitializationResultsReady(
                                data: PartnerInitializationResultsData
                            ) {
                                cpuExecutor {
                                    // For example, a success array holding an object whose partner
                                    // is chartboost leads to onSuccess. An empty array, or one
                                    // that lists only other partners, leads to onFailure.
                                    val successes = data.data.getJSONArray("success")
                                    // The JSONArray is turned into a list so that find can return
                                    // the first entry whose partner string equals chartboost
                                    // exactly.
                                    listOf(*Array(successes.length()) { i ->
                                        successes.getJSONObject(i)
                                    }).find {
                                        it.getString("partner")
                                            .equals("chartboost")
                                    }?.apply {
                                        // The registry maps the rewarded video, interstitial and
                                        // banner types to the adapters supplied by component.
                                        listener.onSuccess(AdapterRegistry.for_(adNetwork)
                                            .withType(AdType.REWARDED_VIDEO, component.rewardedVideoAdapter())
                                            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
                                            .withType(AdType.BANNER, component.bannerAdapter())
                                        )
                                    } ?: listener.onFailure("Chartboost adapter was not found in Chartboost internal adapters.")
                                    // This is logged whether or not a Chartboost entry was found.
                                    Tlog.debug(
                                        tag = "Chartboost",
                                        message = "Chartboost adapters were initialized",
                                        "Data" to data.data.toString()
                                    )
                                }
                            }

                        })
                    }
                }
            }
        } ?: listener.onFailure("App signature not provided.")
    }


}
