/*
 * Empty final class; PlayerState2 keeps one instance of it as its Companion field.
 */
package ir.tapsell.mediation.billboard.internal;

public final class ReadyStateCompanion {
}
