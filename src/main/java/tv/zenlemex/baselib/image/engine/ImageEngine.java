/*
 * Contract ImageLoader delegates to: load runs one request from ImageOptions, clear releases a
 * view's work, trimMemory frees memory.
 */
package tv.zenlemex.baselib.image.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import tv.zenlemex.baselib.image.options.ImageOptions;

public interface ImageEngine {

    void load(@NonNull Context context, ImageOptions options);

    void clear(@NonNull Context context, ImageView target);

    void trimMemory(@NonNull Context context);
}
