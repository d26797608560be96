/*
 * Empty final class implementing AdmobAdapterContract and adding no members.
 */
package ir.tapsell.mediation.adapter.admob.internal;

public final class AdmobAdapterImpl implements AdmobAdapterContract {
}
