/*
 * An empty final implementation of MintegralAdapterComponent with no state or behavior.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

public final class MintegralAdapterComponentImpl implements MintegralAdapterComponent {
}
