// Stand-in for Sketch's ErrorCause (the Sketch library is not served here): why a load failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    LOAD_FAILED,
    DECODE_FAILED
}
