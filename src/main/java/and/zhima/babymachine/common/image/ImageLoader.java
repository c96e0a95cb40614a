/*
 * Wraps Glide behind one lazily created, shared instance. Each display overload builds its request
 * options and hands the load to Glide. The placeholder-and-error overload and
 * loadImageWithPlaceholder both go through showImgSolid with a radius of 0, so their images are
 * never rounded.
 */
package and.zhima.babymachine.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载 (Glide). Resource ids of 0 mean no placeholder or error image.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Synchronized, so two threads that call it at the same moment still get the same instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void display(ImageView view, String url, int placeholder, int error) {
        showImgSolid(view.getContext(), view, url, placeholder, error, 0);
    }

    public void display(Context context, ImageView view, String url, int radius,
                        RoundedCornersTransformation.CornerType cornerType) {
        // Passes 0 for placeholder and error, so only the rounding is applied.
        display(context, view, url, 0, 0, radius, cornerType);
    }

    public void display(Context context, ImageView view, String url, int placeholder, int error,
                        int radius, RoundedCornersTransformation.CornerType cornerType) {
        // The rounding has no margin and covers only the corners that cornerType names.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)
                .transform(new RoundedCornersTransformation(radius, 0, cornerType))).into(view);
    }

    /**
     * model is a URL or a drawable id.
     */
    public void loadImageWithPlaceholder(ImageView view, Object model, int error, int placeholder) {
        // This method takes error before placeholder, but it passes them to showImgSolid in that
        // method's placeholder, error order.
        showImgSolid(view.getContext(), view, model, placeholder, error, 0);
    }

    /**
     * Loads model (a URL or a drawable id), with all corners rounded by radius when it is above 0.
     */
    public void showImgSolid(Context context, ImageView view, Object model, int placeholder, int error,
                             int radius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // A radius of 0 or less skips the transform: radius 8 rounds the corners, while radius 0
        // leaves them square.
        if (radius > 0) {
            options = options.transform(new RoundedCornersTransformation(radius, 0));
        }
        Glide.with(context).load(model).apply(options).into(view);
    }
}
