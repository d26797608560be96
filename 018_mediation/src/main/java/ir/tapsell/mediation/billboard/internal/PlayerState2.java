/*
 * Six player states, each with a ref equal to its ordinal plus one, from IDLE at 1 to
 * READY_PLAYING at 6.
 */
package ir.tapsell.mediation.billboard.internal;

import org.jetbrains.annotations.NotNull;

public enum PlayerState2 {

    IDLE(1),

    BUFFERING(2),

    READY(3),

    ENDED(4),

    READY_PAUSED(5),

    READY_PLAYING(6);

    @NotNull
    public static final ReadyStateCompanion Companion = new ReadyStateCompanion();

    private final int ref;

    PlayerState2(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return ref;
    }
}
