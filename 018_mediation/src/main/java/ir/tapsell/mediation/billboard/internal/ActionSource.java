/*
 * Two-constant enum, INTERNAL and EXTERNAL, carrying no data beyond ordinal and name.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ActionSource {
    INTERNAL,
    EXTERNAL
}
