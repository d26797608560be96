/*
 * Holds a static BehaviorRelay built at class load, reachable without going through the INSTANCE
 * singleton.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;

public final class PlaybackStateRelay {

    public static final PlaybackStateRelay INSTANCE = new PlaybackStateRelay();

    public static final BehaviorRelay stateRelay = new BehaviorRelay(null, 1, null);

}
