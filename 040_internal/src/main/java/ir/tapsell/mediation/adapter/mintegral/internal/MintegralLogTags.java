/*
 * Defines the Mintegral log tag, built by Tag.constructor_impl once when the class loads.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class MintegralLogTags {

    public static final String TAG = Tag.constructor_impl("Mintegral");

}
