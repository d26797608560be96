/*
 * Keeps one stateless PresenterFactory for every component to reuse.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

/** Holds the shared factory instance for {@link Presenter}. */
public abstract class PresenterModule {
    public static final PresenterFactory INSTANCE = new PresenterFactory();
}
