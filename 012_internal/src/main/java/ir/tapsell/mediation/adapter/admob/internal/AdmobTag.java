/*
 * Holds the constant log tag, built by Tag.constructor_impl from "Admob".
 */
package ir.tapsell.mediation.adapter.admob.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class AdmobTag {
    public static final String TAG = Tag.constructor_impl("Admob");
}
