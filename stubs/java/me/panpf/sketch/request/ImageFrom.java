// Stand-in for Sketch's ImageFrom (the Sketch library is not served here): where a displayed image
// came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    LOCAL
}
