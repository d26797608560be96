/*
 * Four playback states, including a separate on-screen paused state and destroyed.
 */
package ir.tapsell.mediation.billboard.internal;

public enum PlaybackState {
	ACTIVE,
	PAUSED,
	ONSCREEN_PAUSED,
	DESTROYED;
}
