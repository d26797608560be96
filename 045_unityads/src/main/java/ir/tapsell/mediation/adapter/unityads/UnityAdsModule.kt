package ir.tapsell.mediation.adapter.unityads

class UnityAdsModule : AdsModule {
    // Each provider creates its instance on first use and caches it in its holder.
    override fun provideMediator(): AdMediator =
        MediatorHolder.mediator ?: AdMediator().also { MediatorHolder.mediator = it }

    override fun provideSession(): AdSession =
        SessionHolder.session ?: AdSession().also { SessionHolder.session = it }

    /**
     * Later calls reuse the stored adapter, so all callers share its banner views and state maps.
     */
    override fun provideAdapter(): UnityAdsAdapter =
        AdapterProvider.adapter
            ?: UnityAdsAdapter(CoreComponentHolder.coreComponent.context()).also { AdapterProvider.adapter = it }
}
