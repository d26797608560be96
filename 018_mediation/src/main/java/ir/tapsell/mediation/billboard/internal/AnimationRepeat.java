/*
 * Three-constant enum, RESTART, REVERSE and INFINITE, with no fields or behaviour beyond ordinal
 * and name.
 */
package ir.tapsell.mediation.billboard.internal;

public enum AnimationRepeat {
    RESTART,
    REVERSE,
    INFINITE
}
