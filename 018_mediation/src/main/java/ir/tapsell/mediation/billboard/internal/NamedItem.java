/*
 * Single-method interface letting callers read a name string from any implementing type.
 */
package ir.tapsell.mediation.billboard.internal;

public interface NamedItem {

    public String getName();

}
