/*
 * Four sides, each paired with a fixed ref code from 1 to 4 that getRef returns.
 */
package ir.tapsell.mediation.billboard.internal;

public enum Edge {

    LEFT(1),
    RIGHT(2),
    TOP(3),
    BOTTOM(4);

    private final int ref;

    Edge(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return ref;
    }
}
