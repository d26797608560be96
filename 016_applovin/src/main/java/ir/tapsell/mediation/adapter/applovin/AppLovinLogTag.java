/*
 * Defines a constant log tag, built once from the text "Applovin" through Tag.
 */
package ir.tapsell.mediation.adapter.applovin;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class AppLovinLogTag {
    public static final String TAG= Tag.constructor_impl("Applovin");
}
