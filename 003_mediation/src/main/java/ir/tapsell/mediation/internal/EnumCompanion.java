/*
 * Final class with no members; BannerPosition.Companion is an instance of it.
 */
package ir.tapsell.mediation.internal;

public final class EnumCompanion {
}
