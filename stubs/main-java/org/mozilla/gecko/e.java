/*
 * Stand-in for a GeckoView listener list (GeckoView is not on Maven Central): its listeners (b).
 */
package org.mozilla.gecko;

import java.util.ArrayList;
import java.util.List;

public final class e {
    public final List<Object> b = new ArrayList<>();
}
