/*
 * Turns one ImageOptions into a Glide request and delivers the result in one of three ways. load
 * resolves the source, builds RequestOptions from the error and placeholder settings, the scale
 * type and the integer transformation codes, then applies the disk cache strategy. With a listener
 * the result goes to a SimpleTarget sized by options.size that forwards each callback; otherwise
 * it goes into options.target, or with no target it is preloaded into Glide's caches. clear and
 * trimMemory hand straight to Glide.
 */
package tv.zenlemex.baselib.image.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import tv.zenlemex.baselib.image.options.ImageOptions;

public class GlideImageEngine implements ImageEngine {

    public Context context;
    @Override
    public void load(@NonNull Context context, ImageOptions options) {
        this.context = context;
        RequestManager manager = Glide.with(context);

        applyResourceType(manager, options.resourceType);

        // Glide chooses how to fetch by the runtime type of source, such as a String URL, Uri,
        // File or resource id.
        RequestBuilder<Drawable> builder = manager.load(options.source);
        // 配置RequestOptions
        RequestOptions requestOptions = buildOptions(new RequestOptions(), options);
        // Set after buildOptions; ImageOptions defaults it to ALL, which keeps both the original
        // data and transformed results on disk.
        requestOptions.diskCacheStrategy(options.diskCacheStrategy);
        builder.apply(requestOptions);

        // 有listener时回调结果，否则设置到target或者预加载
        if(options.listener == null) {
            if(options.target == null) {
                // Default size is UNSET on both sides, the same Integer.MIN_VALUE that Glide uses
                // as Target.SIZE_ORIGINAL, so an unset size preloads at the image's own
                // dimensions.
                builder.preload(options.size.getWidth(), options.size.getHeight());
            } else {
                builder.into(options.target);
            }
        } else {
            // Raw SimpleTarget sized from options.size; the request is a RequestBuilder of
            // Drawable, so the cast in onResourceReady holds.
            builder.into(new SimpleTarget(options.size.getWidth(), options.size.getHeight()) {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    notifyResourceReady((Drawable) resource, transition);
                }

                public void notifyResourceReady(Drawable resource,
                                                Transition anim) {
                    // Each callback reads options.listener when the event arrives, not when load
                    // ran.
                    options.listener.onResourceReady(resource);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    options.listener.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    options.listener.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    options.listener.onLoadCleared(placeholder);
                }
            });
        }
    }

    @Override
    public void clear(@NonNull Context context, ImageView target) {
        // Cancels any request tied to the view and frees the resources it held.
        Glide.with(context).clear(target);
    }

    @Override
    public void trimMemory(@NonNull Context context) {
        // Asks Glide to clear its memory cache and bitmap pool; the disk cache is untouched.
        Glide.get(context).onLowMemory();
    }

    /**
     * Codes 0 to 3 map to drawable, bitmap, GIF and file; other values match no case and make no
     * call.
     */
    private void applyResourceType(RequestManager manager, int type) {
        switch (type) {
            case 0:
                manager.asDrawable();
                break;
            case 1:
                manager.asBitmap();
                break;
            case 2:
                manager.asGif();
                break;
            case 3:
                manager.asFile();
                break;
        }
    }

    /**
     * 按ImageOptions配置RequestOptions的属性
     */
    private RequestOptions buildOptions(RequestOptions requestOptions, ImageOptions options) {

        // 错误和占位符
        if(options.errorResId > 0) {
            // A positive resource id wins; otherwise the drawable is used even when it is null.
            requestOptions.error(options.errorResId);
        } else {
            requestOptions.error(options.errorDrawable);
        }

        if(options.placeholderResId > 0) {
            requestOptions.placeholder(options.placeholderResId);
        } else {
            requestOptions.placeholder(options.placeholderDrawable);
        }

        // 缩放处理，转换列表中包含 0 时使用 optional 版本
        if(ImageView.ScaleType.CENTER_CROP == options.scaleType) {
            // Code 0 in the transformation list picks Glide's optional form, which skips resource
            // types it cannot transform instead of failing; other scale types add no scaling.
            if(options.transformations.contains(0)) {
                requestOptions.optionalCenterCrop();
            } else {
                requestOptions.centerCrop();
            }
        } else if(ImageView.ScaleType.CENTER_INSIDE == options.scaleType) {
            if(options.transformations.contains(0)) {
                requestOptions.optionalCenterInside();
            } else {
                requestOptions.centerInside();
            }
        } else if(ImageView.ScaleType.FIT_CENTER == options.scaleType) {
            if(options.transformations.contains(0)) {
                requestOptions.optionalFitCenter();
            } else {
                requestOptions.fitCenter();
            }
        }

        // 转换处理
        List<Transformation> transformationList = new ArrayList<>();
        // Codes run in list order with duplicates kept; 0 and unknown codes add nothing here.
        // Example: [0, 2, 5] gives an optional scale step, then CircleCrop, then a blur of
        // blurRadius.
        for(int transform : options.transformations) {
            switch (transform) {
                case 1:
                    transformationList.add(new CropTransformation(options.cropWidth, options.cropHeight, options.cropType));
                    break;
                case 2:
                    transformationList.add(new CircleCrop());
                    break;
                case 3:
                    transformationList.add(new CropSquareTransformation());
                    break;
                case 4:
                    transformationList.add(new RoundedCornersTransformation(options.cornerRadius, 0, options.cornerType));
                    break;
                case 5:
                    transformationList.add(new BlurTransformation(options.blurRadius));
                    break;
                case 6:
                    transformationList.add(new GrayscaleTransformation());
                    break;
                case 7:
                    // Code 7 blurs with cornerRadius, not blurRadius: cornerRadius 0 gives radius
                    // 25, cornerRadius 10 gives 10.
                    int radius = options.cornerRadius == 0 ? 25 : options.cornerRadius;
                    transformationList.add(new BlurTransformation(radius));
                    break;
                case 8:
                    // ImageBuilder has no setter for color, so it is 0 unless the options field is
                    // written directly.
                    transformationList.add(new ColorFilterTransformation(options.color));
                    break;
            }
        }

        if(transformationList.size() > 0) {
            // All produced transformations are chained into one MultiTransformation in list order;
            // an empty list leaves no custom transform.
            requestOptions.transform(new MultiTransformation(transformationList.toArray(new Transformation[0])));
        }

        return requestOptions;
    }
}
