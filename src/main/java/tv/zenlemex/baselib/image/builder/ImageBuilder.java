/*
 * Fills a mutable ImageOptions through chained setters that each write one field and return the
 * builder. reset swaps in a fresh ImageOptions with constructor defaults, dropping earlier
 * settings. into records the target view and hands this builder to the ImageLoader singleton,
 * whose engine turns the options into a Glide request.
 */
package tv.zenlemex.baselib.image.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import tv.zenlemex.baselib.image.ImageLoader;
import tv.zenlemex.baselib.image.listener.ImageListener;
import tv.zenlemex.baselib.image.options.ImageOptions;
import tv.zenlemex.baselib.image.options.ImageSize;

public class ImageBuilder {

    private Context context;
    public ImageOptions options;

    public ImageBuilder(Context context) {
        this.context = context;
        options = new ImageOptions();
    }

    public ImageBuilder setSize(@NonNull ImageSize size) {
        options.size = size;
        return this;
    }

    /**
     * Size reaches the request only for the listener target and for preload; an ImageView target
     * is left for Glide to measure.
     */
    public ImageBuilder setSizePixels(int width, int height) {
        options.size = new ImageSize(width, height);
        return this;
    }

    public ImageBuilder setSource(@NonNull Object source) {
        options.source = source;
        return this;
    }

    public ImageBuilder setPlaceholderResId(@DrawableRes int resId) {
        options.placeholderResId = resId;
        return this;
    }

    public ImageBuilder setPlaceholderDrawable(Drawable drawable) {
        options.placeholderDrawable = drawable;
        return this;
    }

    /**
     * buildOptions prefers a positive id; an id of 0 or less falls back to the error drawable.
     */
    public ImageBuilder setErrorResId(@DrawableRes int resId) {
        options.errorResId = resId;
        return this;
    }

    public ImageBuilder setErrorDrawable(Drawable drawable) {
        options.errorDrawable = drawable;
        return this;
    }

    /**
     * GlideImageEngine.applyResourceType matches 0 to 3; any other value matches no case.
     */
    public ImageBuilder setResourceType(int resourceType) {
        options.resourceType = resourceType;
        return this;
    }

    /**
     * Only CENTER_CROP, CENTER_INSIDE and FIT_CENTER add a scaling step; any other type adds none.
     */
    public ImageBuilder setScaleType(ImageView.ScaleType scaleType) {
        options.scaleType = scaleType;
        return this;
    }

    public ImageBuilder setListener(ImageListener listener) {
        options.listener = listener;
        return this;
    }

    /**
     * Codes are kept in call order, duplicates included; each of 1 to 8 adds one transformation
     * per occurrence, and 0 switches the scaling step to its optional form.
     */
    public ImageBuilder addTransformations(int... transformations) {
        for(int val : transformations) {
            options.transformations.add(val);
        }
        return this;
    }

    /**
     * Read by code 4 for the corners and by code 7 as its blur radius, where 0 becomes 25.
     */
    public ImageBuilder setCornerRadius(int cornerRadius) {
        options.cornerRadius = cornerRadius;
        return this;
    }

    public ImageBuilder setCornerType(RoundedCornersTransformation.CornerType cornerType) {
        options.cornerType = cornerType;
        return this;
    }

    public ImageBuilder setCropWidth(int cropWidth) {
        options.cropWidth = cropWidth;
        return this;
    }

    public ImageBuilder setCropHeight(int cropHeight) {
        options.cropHeight = cropHeight;
        return this;
    }


    public ImageBuilder setCropType(CropTransformation.CropType cropType) {
        options.cropType = cropType;
        return this;
    }

    /**
     * Read only by code 5; code 7 takes its radius from cornerRadius.
     */
    public ImageBuilder setBlurRadius(int blurRadius) {
        options.blurRadius = blurRadius;
        return this;
    }

    public ImageBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        options.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public void reset() {
        options=new ImageOptions();
    }

    /**
     * This loads these options, whether this builder came from getBuilder or was created directly.
     */
    public ImageBuilder into(ImageView target){
        options.target=target;
        // The options object itself goes to the engine; the ImageLoader keeps the context of
        // whichever call created it first.
        ImageLoader.getInstance(context).load(this);
        return this;
    }
}
