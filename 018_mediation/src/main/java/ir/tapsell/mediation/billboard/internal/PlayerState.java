/*
 * Player lifecycle states, including a paused state for a player still on screen.
 */
package ir.tapsell.mediation.billboard.internal;

public enum PlayerState {
    ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED
}
