/*
 * Two-valued marker for whether something has appeared or disappeared.
 */
package ir.tapsell.mediation.billboard.internal;

public enum VisibilityChange {
	APPEARED,
	DISAPPEARED;
}
