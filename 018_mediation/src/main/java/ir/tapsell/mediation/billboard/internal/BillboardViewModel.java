/*
 * Final subclass of BillboardAdRegistry that adds no members, so all its behaviour is inherited.
 */
package ir.tapsell.mediation.billboard.internal;

public final class BillboardViewModel extends BillboardAdRegistry {
}
