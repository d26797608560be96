/*
 * Marker interface that extends AdapterComponent and adds no members.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface YandexAdapterComponent extends AdapterComponent {
}
