package ir.tapsell.mediation.adapter.yandex;

/**
 * Declares no members; it exists only to implement YandexAdapterComponent.
 */
public final class YandexAdapterComponentImpl
        implements YandexAdapterComponent {
}
