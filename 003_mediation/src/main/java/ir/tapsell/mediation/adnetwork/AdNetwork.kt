package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

/**
 * The ad networks that have an adapter. Each one's descriptor names the network's initializer,
 * which the core starts after the mediator when its class is in the app, and the class that
 * passes the user's consent to it (none for the vendor's own network).
 */
enum class AdNetwork(
    adNetwork: Name,
    initializerClass: String,
    gdprClass: String?,
    dependencies: List<String> = listOf("Core", "Mediator"),
) {
    Adcolony(
        Name.Adcolony,
        "ir.tapsell.mediation.adapter.adcolony.AdcolonyInitializer",
        "ir.tapsell.mediation.adapter.adcolony.gdpr.AdcolonyGdprManager",
    ),
    Admob(
        Name.Admob,
        "ir.tapsell.mediation.adapter.admob.AdmobInitializer",
        "ir.tapsell.mediation.adapter.admob.gdpr.AdmobGdprManager",
    ),
    Applovin(
        Name.Applovin,
        "ir.tapsell.mediation.adapter.applovin.ApplovinInitializer",
        "ir.tapsell.mediation.adapter.applovin.gdpr.ApplovinGdprManager",
    ),
    Chartboost(
        Name.Chartboost,
        "ir.tapsell.mediation.adapter.chartboost.ChartboostInitializer",
        "ir.tapsell.mediation.adapter.chartboost.gdpr.ChartboostGdprManager",
    ),
    Fyber(
        Name.Fyber,
        "ir.tapsell.mediation.adapter.fyber.FyberInitializer",
        "ir.tapsell.mediation.adapter.fyber.gdpr.FyberGdprManager",
    ),
    IronSource(
        Name.IronSource,
        "ir.tapsell.mediation.adapter.ironsource.IronSourceInitializer",
        "ir.tapsell.mediation.adapter.ironsource.gdpr.IronSourceGdprManager",
    ),
    Legacy(
        Name.Legacy,
        "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
        "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager",
    ),
    Liftoff(
        Name.Liftoff,
        "ir.tapsell.mediation.adapter.liftoff.LiftoffInitializer",
        "ir.tapsell.mediation.adapter.liftoff.gdpr.LiftoffGdprManager",
    ),
    Mintegral(
        Name.Mintegral,
        "ir.tapsell.mediation.adapter.mintegral.MintegralInitializer",
        "ir.tapsell.mediation.adapter.mintegral.gdpr.MintegralGdprManager",
    ),
    UnityAds(
        Name.UnityAds,
        "ir.tapsell.mediation.adapter.unityads.UnityAdsInitializer",
        "ir.tapsell.mediation.adapter.unityads.gdpr.UnityAdsGdprManager",
    ),
    Wortise(
        Name.Wortise,
        "ir.tapsell.mediation.adapter.wortise.WortiseInitializer",
        "ir.tapsell.mediation.adapter.wortise.gdpr.WortiseGdprManager",
    ),
    Yandex(
        Name.Yandex,
        "ir.tapsell.mediation.adapter.yandex.YandexInitializer",
        "ir.tapsell.mediation.adapter.yandex.gdpr.YandexGdprManager",
    ),
    Tapsell(
        Name.Tapsell,
        "ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer",
        null,
        listOf("Core", "Sentry", "Session", "Mediator"),
    ),
    ;

    val descriptor = ComponentDescriptor(adNetwork.name, initializerClass, dependencies, gdprClass)

    /**
     * The names the mediation server and the adapters know the networks by. A name the server
     * sends that is not here maps to Unknown.
     */
    enum class Name {
        Tapsell,
        Billboard,
        Legacy,
        Admob,
        Adcolony,
        Applovin,
        Chartboost,
        Fyber,
        IronSource,
        Liftoff,
        Mintegral,
        UnityAds,
        Wortise,
        Yandex,
        Unknown,
    }
}
