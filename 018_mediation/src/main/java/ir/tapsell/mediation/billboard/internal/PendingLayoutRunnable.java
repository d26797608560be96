package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout;

/**
 * Keeps a reference to its layout; run() only clears the pending flag and does no layout work
 * itself.
 */
public final class PendingLayoutRunnable implements Runnable {
    public final AspectRatioFrameLayout layout;
    public boolean pending;

    public PendingLayoutRunnable(AspectRatioFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // The scheduled update has run, so nothing is pending any more
        pending = false;
    }
}
