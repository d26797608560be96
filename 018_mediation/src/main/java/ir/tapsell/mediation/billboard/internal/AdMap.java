/*
 * Wraps one insertion-ordered LinkedHashMap in a public final raw-typed field that callers mutate
 * directly.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;

public final class AdMap {

    public final LinkedHashMap map = new LinkedHashMap<>();

}
