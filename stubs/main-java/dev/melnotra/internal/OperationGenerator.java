package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * Generates pending operations into the two lists (ListPredicate).
 */
public interface OperationGenerator {
    boolean filter(ArrayList data, ArrayList positions);
}
