/*
 * Exposes one log tag, built once from the name "Liftoff" through Tag.constructor_impl.
 */
package ir.tapsell.mediation.adapter.liftoff;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class LiftoffLogTag {
    public static final String TAG = Tag.constructor_impl("Liftoff");
}
