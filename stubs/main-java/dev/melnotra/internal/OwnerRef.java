package dev.melnotra.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an owner (DispatchRunnable kind 15).
 */
public class OwnerRef {
    public final List<Item> items = new ArrayList<>();
}
