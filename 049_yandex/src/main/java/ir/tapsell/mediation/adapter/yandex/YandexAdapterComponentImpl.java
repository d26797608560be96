/*
 * Final implementation of YandexAdapterComponent, with no members or state.
 */
package ir.tapsell.mediation.adapter.yandex;

public final class YandexAdapterComponentImpl implements YandexAdapterComponent {
}
