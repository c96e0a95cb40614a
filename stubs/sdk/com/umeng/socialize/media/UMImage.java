/** Stand-in for Umeng's share SDK (not served): an image to share, from a URL or a drawable resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }

    public UMImage(Context context, int resId) {
        super("android.resource://" + context.getPackageName() + "/" + resId);
    }
}
