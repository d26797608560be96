/*
 * Lazily builds the billboard's shared objects and hands them out, keeping each one in a holder
 * object outside this class so that every later call gets the same instance. Nearly every provider
 * takes the one AdStateNotifier from provideAdStateNotifier, so creating any of them first creates
 * the notifier, and all of them share it. Some chains are longer: provideImageCache needs
 * provideDrawHelper, which needs provideTiming. The inject methods write these shared instances
 * into element fields, so elements of different kinds end up sharing the same tracker or action
 * hub.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

internal class BillboardComponentImpl : BillboardComponent {

    /**
     * The holder is reached by type name, not through this instance, so the first call creates the
     * tracker and each later call returns that stored object.
     */
    override fun provideRenderer(): AdStateTracker =
        AdStateTrackerHolder.instance ?: run {
            AdStateTracker(provideAdStateNotifier()).also { AdStateTrackerHolder.instance = it }
        }

    override fun provideAnimator(): AdIdTracker = AdIdTrackerHolder.instance ?: run {
        AdIdTracker(provideAdStateNotifier()).also { AdIdTrackerHolder.instance = it }
    }

    override fun provideElementStore(): ElementStateRegistry =
        ServiceProviderHolder.instance ?: run {
            ElementStateRegistry(provideAdStateNotifier()).also {
                ServiceProviderHolder.instance = it
            }
        }

    override fun provideTimer(): Timer = TimerHolder.instance ?: run {
        Timer().also { TimerHolder.instance = it }
    }

    /**
     * Getting the store through provideElementStore means the handler shares its registry and
     * notifier with every other caller of that provider.
     */
    override fun provideElementFactory(): ElementClickHandler = ElementHolder.instance ?: run {
        ElementClickHandler(
            provideElementStore(), provideAdStateNotifier()
        ).also { ElementHolder.instance = it }
    }

    override fun provideEventBus(): AdTodoRegistry = AdTodoRegistryHolder.instance ?: run {
        AdTodoRegistry(provideAdStateNotifier()).also { AdTodoRegistryHolder.instance = it }
    }

    /**
     * Creating this also creates and caches the DrawHelper, and through it fetches a
     * TriggerScheduler.
     */
    override fun provideImageCache(): LayoutContext = SchedulerHolder.instance ?: run {
        LayoutContext(
            CoreComponentHolder.coreComponent.context(), provideDrawHelper()
        ).also { SchedulerHolder.instance = it }
    }

    override fun provideSessionStore(): BillboardReactCommunicator =
        TaskProviderHolder.instance ?: run {
            BillboardReactCommunicator(provideAdStateNotifier()).also {
                TaskProviderHolder.instance = it
            }
        }

    /**
     * Nothing is cached here; each call returns whatever TriggerSchedulerProvider.get gives.
     */
    override fun provideTiming(): TriggerScheduler = TriggerSchedulerProvider.get()

    override fun provideLayoutManager(): ElementRegistry = PresenterHolder.instance ?: run {
        ElementRegistry(provideAdStateNotifier()).also { PresenterHolder.instance = it }
    }

    override fun provideDrawHelper(): DrawHelper = DrawHelperHolder.instance ?: run {
        DrawHelper(
            CoreComponentHolder.coreComponent.context(),
            provideTiming()
        ).also { DrawHelperHolder.instance = it }
    }

    /**
     * Root of the graph: each provider that takes a notifier calls this, so all of them hold the
     * same AdStateNotifier.
     */
    override fun provideAdStateNotifier(): AdStateNotifier = AdStateNotifierHolder.instance ?: run {
        AdStateNotifier().also { AdStateNotifierHolder.instance = it }
    }

    /**
     * Private and used only by the inject methods, so video, progress and button elements all
     * share one tracker.
     */
    private fun provideElementStateTracker() =
        ElementStateTrackerHolder.instance ?: run {
            ElementStateTracker(provideAdStateNotifier()).also {
                ElementStateTrackerHolder.instance = it
            }
        }

    private fun provideElementActionHub() =
        AdActionHubHolder.instance ?: run {
            AdActionHub(provideAdStateNotifier()).also { AdActionHubHolder.instance = it }
        }

    /**
     * Each call overwrites the element's fields. The same hub also serves as the mutation notifier
     * for web-ad and icon elements.
     */
    override fun inject(element: VideoElement) {
        element.stateTracker = provideElementStateTracker()
        element.actionHub = provideElementActionHub()
    }

    override fun inject(progress: ProgressElement) {
        progress.stateTracker = provideElementStateTracker()
    }

    override fun inject(element: ButtonElement) {
        element.stateTracker = provideElementStateTracker()
    }

    override fun inject(element: BillboardWebAdElement) {
        element.adMutationNotifier = provideElementActionHub()
    }

    override fun inject(element: IconElement) {
        element.mutationNotifier = provideElementActionHub()
    }

    /**
     * The loader comes from ImageLoaderProvider rather than a holder in this class.
     */
    override fun inject(element: ImageElement) {
        element.imageLoader = ImageLoaderProvider.get()
    }
}
