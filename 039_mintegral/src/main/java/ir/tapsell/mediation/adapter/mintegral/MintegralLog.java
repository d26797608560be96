package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class MintegralLog {

    /**
     * Computed once at class load, so every reader gets the same value.
     */
    public static final String TAG = Tag.constructor_impl("Mintegral");

}
