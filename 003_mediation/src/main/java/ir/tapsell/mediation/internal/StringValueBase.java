/*
 * Abstract holder of one public final String; both constructors store only that value.
 */
package ir.tapsell.mediation.internal;

public abstract class StringValueBase {
    public final String value;

    public StringValueBase(String value) {
        this.value = value;
    }

    public StringValueBase(String value, int flags) {
        this(value);
    }
}
