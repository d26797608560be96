package ir.tapsell.mediation.adapter.mintegral;

/**
 * An empty body compiles only because the inherited interfaces leave no method unimplemented.
 */
public final class MintegralAdapterComponentImpl implements
		MintegralAdapterComponent {
}
