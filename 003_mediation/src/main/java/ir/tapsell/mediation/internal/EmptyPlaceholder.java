/*
 * Final class with no members; it carries no state or behaviour.
 */
package ir.tapsell.mediation.internal;

public final class EmptyPlaceholder {
}
