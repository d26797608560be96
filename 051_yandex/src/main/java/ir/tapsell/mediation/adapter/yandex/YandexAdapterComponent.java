package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * Adds nothing to AdapterComponent; it only gives a Yandex-specific type.
 */
public interface YandexAdapterComponent extends AdapterComponent {
}
