// Stand-in for Sketch's DisplayListener (the Sketch library is not served here): told when a
// SketchImageView starts, completes, fails or drops a load.
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import me.panpf.sketch.decode.ImageAttrs;

public interface DisplayListener {

    void onStarted();

    void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
