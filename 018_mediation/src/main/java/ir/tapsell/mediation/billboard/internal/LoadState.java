/*
 * Four constants, IDLE, LOADED, FAILED and TERMINATED, with no fields or methods.
 */
package ir.tapsell.mediation.billboard.internal;

public enum LoadState {
    IDLE,
    LOADED,
    FAILED,
    TERMINATED
}
