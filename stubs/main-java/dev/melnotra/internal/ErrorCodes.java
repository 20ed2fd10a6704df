// Used by FramedStreamSource: HTTP/2 error codes (RFC 7540 section 7 defines 0x0 to 0xd).
package dev.melnotra.internal;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int requireValid(int code) {
        if (code < 0 || code > 0xd) {
            throw new IllegalArgumentException("unknown HTTP/2 error code " + code);
        }
        return code;
    }
}
