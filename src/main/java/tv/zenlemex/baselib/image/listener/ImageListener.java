package tv.zenlemex.baselib.image.listener;

import android.graphics.drawable.Drawable;

/**
 * When set, results arrive here instead of an ImageView, and options.target is not loaded into.
 */
public interface ImageListener {

    /**
     * 加载成功
     *
     * @param drawable 加载得到的Drawable
     */
    void onResourceReady(Drawable drawable);

    /**
     * 开始加载
     *
     * @param drawable 占位的Drawable
     */
    void onLoadStarted(Drawable drawable);

    /**
     * 加载失败
     *
     * @param drawable 错误的Drawable
     */
    void onLoadFailed(Drawable drawable);

    /**
     * 加载被清除
     *
     * @param drawable 占位的Drawable
     */
    void onLoadCleared(Drawable drawable);
}
