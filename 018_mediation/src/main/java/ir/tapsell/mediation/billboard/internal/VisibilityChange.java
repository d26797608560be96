/*
 * Whether an element has just come into view or left it.
 */
package ir.tapsell.mediation.billboard.internal;

public enum VisibilityChange {
    APPEARED, DISAPPEARED
}
