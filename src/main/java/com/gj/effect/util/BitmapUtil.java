/*
 * Decodes image files into Bitmaps, reading only the size first so that large images are
 * subsampled while loading.
 */
package com.gj.effect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 解码图片文件，宽度大于 width 的按 2 的幂缩小，但不小于 width；width 不大于 0 时原样解码。
     * 文件不存在或不能解码时返回 null
     */
    public static Bitmap decodeBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next one still leaves at least width pixels: outWidth
        // 1000 and width 300 give 2 (500 wide), since 4 would give 250.
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
