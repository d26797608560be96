/*
 * Holds the log tag, built once at class load from the name Yandex.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class YandexLog {

    public static final String TAG = Tag.constructor_impl("Yandex");
}
