// Stand-in for Sketch's CancelCause (the Sketch library is not served here): why a load was
// dropped.
package me.panpf.sketch.request;

public enum CancelCause {
    BE_REPLACED
}
