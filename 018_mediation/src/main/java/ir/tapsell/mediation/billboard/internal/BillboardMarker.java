/*
 * Empty interface with no methods; implementing it only tags a type, which instanceof checks can
 * detect.
 */
package ir.tapsell.mediation.billboard.internal;

public interface BillboardMarker {
}
