package tv.zenlemex.baselib.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import tv.zenlemex.baselib.AppConfig;
import tv.zenlemex.baselib.image.builder.ImageBuilder;
import tv.zenlemex.baselib.image.engine.GlideImageEngine;
import tv.zenlemex.baselib.image.engine.ImageEngine;

/**
 * 图片加载器，具体的加载工作交给 ImageEngine
 * 设置了 ImageListener 时通过回调返回 Drawable，否则设置到目标 ImageView 或者只做预加载
 * 使用 Builder 模式配置参数(size、source、scaleType、listener、transform、placeholder、error)
 */
public class ImageLoader {

    private Context context;
    /**
     * There is one builder per process, and getBuilder resets it on every call. A configuration
     * must be applied before the next getBuilder call.
     */
    private static ImageBuilder builder;
    private static ImageLoader instance;
    /**
     * This is read once when the class initializes, from AppConfig when a config is set. When it is
     * null, the first constructor call replaces it with the Glide engine.
     */
    private static ImageEngine engine = AppConfig.config == null ? null : AppConfig.config.imageEngine;

    private ImageLoader(Context context) {
        this.context = context;
        if(engine == null) {
            engine = new GlideImageEngine();
        }
    }

    /**
     * 单例
     *
     * @param context 第一次调用时保存的 Context
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // Only the context from the first call is kept. The contexts of later calls
                    // are ignored.
                    instance = new ImageLoader(context);
                }
            }
        }

        return instance;
    }

    /**
     * 获取重置为默认参数的 ImageBuilder
     */
    public ImageBuilder getBuilder() {
        if (builder == null) {
            builder = new ImageBuilder(context);
        }

        builder.reset();
        return builder;
    }

    /**
     * 使用ImageBuilder携带的配置参数
     */
    public ImageLoader applyBuilder() {
        // This does nothing until getBuilder has been called at least once.
        if (builder != null) {
            engine.load(context, builder.options);
        }

        return this;
    }

    /**
     * 手动调用builder并使用
     */
    public ImageLoader load(@NonNull ImageBuilder builder) {
        // This uses the given builder's options, not the shared builder.
        engine.load(context, builder.options);
        return this;
    }

    /**
     * 清理工作
     */
    public void clear(@NonNull ImageView view) {
        engine.clear(context, view);
    }

    public void trimMemory() {
        engine.trimMemory(context);
    }
}
