package dev.melnotra.internal;

/**
 * A node that owns a child uz (ListPredicate).
 */
public class ResultData {
    public final uz child = new uz();

    public uz d() {
        return child;
    }
}
