/*
 * Mutable settings for one image request, filled by ImageBuilder and read field by field by
 * GlideImageEngine. The constructor sets resource type 0, CENTER_CROP, an empty transformation
 * list, CENTER crop and the ALL disk cache strategy, and size starts UNSET on both sides. Other
 * fields keep zero or null; ids of 0 make buildOptions fall back to the drawable fields.
 */
package tv.zenlemex.baselib.image.options;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import tv.zenlemex.baselib.image.listener.ImageListener;

/**
 * 图片加载的配置参数
 *
 */
public class ImageOptions {

    // loader
    public Object source;
    public int resourceType;
    public ImageView target;
    public ImageListener listener;

    // placeholder
    public int placeholderResId;
    public Drawable placeholderDrawable;

    // error
    public int errorResId;
    public Drawable errorDrawable;

    // scale & size
    public ImageSize size = new ImageSize(ImageSize.UNSET, ImageSize.UNSET);
    public ImageView.ScaleType scaleType;

    // transformation
    public List<Integer> transformations;
    public int cropWidth;
    public int cropHeight;
    public CropTransformation.CropType cropType;
    public int blurRadius;
    /**
     * Used only by transformation code 8.
     */
    public int color;
    public int cornerRadius;
    public RoundedCornersTransformation.CornerType cornerType;

    // cache
    public DiskCacheStrategy diskCacheStrategy;

    public ImageOptions() {
        resourceType = 0;
        scaleType = ImageView.ScaleType.CENTER_CROP;
        transformations = new ArrayList<>();
        cropType = CropTransformation.CropType.CENTER;
        diskCacheStrategy = DiskCacheStrategy.ALL;
    }
}
