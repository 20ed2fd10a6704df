/*
 * Stand-in for GeckoView's org.mozilla.gecko.process.GeckoProcessType (GeckoView is not on Maven Central).
 */
package org.mozilla.gecko.process;

public enum GeckoProcessType {
    PARENT, PLUGIN, CONTENT, IPDLUNITTEST, GMPLUGIN, GPU, VR, RDD, SOCKET, REMOTESANDBOXBROKER, FORKSERVER, UTILITY
}
