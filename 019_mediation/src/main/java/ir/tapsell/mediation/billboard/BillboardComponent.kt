/*
 * Declares the dependency graph for the billboard adapter. It exposes shared handlers, stores,
 * registries and sub-components as properties, so callers get these collaborators from one place
 * instead of building them. The `inject` overloads fill in dependencies for objects the graph does
 * not create itself: element views, ad views, the full-screen activity and the callback task. Each
 * of these is expected to call its matching overload before it uses its injected members.
 * `BannerAdapterImpl` is exposed directly so the mediation side can reach the concrete banner
 * adapter.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.timing.TimingComponent
import ir.tapsell.mediation.billboard.ad.element.ElementComponent
import ir.tapsell.mediation.billboard.ad.event.EventComponent
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

internal interface BillboardComponent : AdapterComponent {
    val eventComponent: EventComponent
    val bannerAdapter: BannerAdapterImpl
    fun tapsellMoshi(): TapsellMoshi
    /**
     * One overload exists per concrete receiver type, so the compiler picks the injection by the
     * static type of the argument.
     */
    fun inject(viewProvider: IconElement)
    fun inject(viewProvider: BillboardWebAd)
    fun inject(viewProvider: VideoBillboardAd)
    fun inject(viewProvider: ImageElement)
    fun inject(viewProvider: TextElement)
    fun inject(viewProvider: FullScreenAdActivity)
    fun inject(viewProvider: ProgressElement)
    fun inject(task: CallbackCallerTask)
    val billboardAdStore: BillboardAdStore
    val adDisplayHandler: AdDisplayHandler
    val billboardAdapterProvider: BillboardAdapterProvider
    fun getAdViewFactory(): AdViewFactory
    val callbackReportStore: CallbackReportStore
    val callbackReporter: CallbackReporter
    val adResourceLoader: AdResourceLoader
    val nativeAdRegistry: NativeAdRegistry
    val configUpdater: BillboardConfigUpdater
    val callbackComponent: CallbackDispatcher
    val elementComponent: ElementComponent
    val adStateStore: AdStateStore
    val timingComponent: TimingComponent
    val billboardInitializer: BillboardInitializer
    val lifecycleHandler: LifecycleHandler
    val elementCallbackRegistry: ElementCallbackRegistry
    val crossPromotionHandler: CrossPromotionHandler
    val layoutProvider: LayoutProvider
    val unityCommunicator: BillboardUnityCommunicator
    val nativeAdSizeCache: NativeAdSizeCache
    val viewBinderHandler: ViewBinderHandler
    val elementCallbackResolver: ElementCallbackResolver

}
