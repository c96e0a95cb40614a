/*
 * Builds and plays a layered visual effect inside a RelativeLayout from an EffectComposition.
 * setComposition must come before play: it stores the composition, sets the shared animator's
 * duration, resizes the view, resets its transforms and rebuilds one child view per image,
 * particle, GIF or Lottie layer, handing each view or particle system to its layer. The add
 * methods read the stored composition for the folder path, so the field is assigned before any
 * child is built. play then starts the shared animator, points the composition's own animators at
 * this view and starts every layer in list order.
 */
package com.gj.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.gj.effect.util.BitmapUtil;
import com.gj.effect.util.LogUtil;
import com.gj.effect.util.LottieUtil;
import com.plattysoft.leonids.ParticleSystem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Displays the layers of an {@link EffectComposition}
 */
public class GJEffectView extends RelativeLayout {

    private static final String TAG = GJEffectView.class.getSimpleName();

    /**
     * A 0 to 1 animator whose duration comes from the composition; it changes no view itself, and
     * its start and end events are what listeners passed to play() receive.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private EffectComposition composition;
    /**
     * Holds the application context rather than the one passed in; child views, bitmaps and
     * density lookups all use it.
     */
    private Context context;

    public GJEffectView(Context context) {
        super(context);
        init(context, null);
    }

    public GJEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GJEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 应用特效  - 布局与层  添加
     */
    private void applyComposition(EffectComposition composition) {
        // The cast requires this view to already have RelativeLayout.LayoutParams from its parent;
        // with any other or no params this line fails before anything is rebuilt.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = composition.getWidth();
        layoutParams.height = composition.getHeight();
        layoutParams.topMargin = composition.getTopMargin();
        setLayoutParams(layoutParams);

        // Composition animators are retargeted to this view in play(), so any of these properties
        // may have been left changed by an earlier run; resetting them makes each composition
        // start from an untransformed view.
        setAlpha(1);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        setRotation(0);

        // Views of an earlier composition go, so only this composition's layers are shown.
        removeAllViews();
        ArrayList<Layer> layers = composition.getLayers();
        // Layers are added in list order, so later ones draw above earlier ones, and a particle
        // layer that looks up another layer's view can only find views of layers already handled
        // in this loop; layers of any other type are skipped without a view.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            if (layer instanceof ImageLayer) {
                addImageLayer((ImageLayer) layer);
            } else if (layer instanceof ParticleLayer) {
                addParticleLayer(composition.getLayers(), (ParticleLayer) layer);
            } else if (layer instanceof GifLayer) {
                addGifLayer((GifLayer) layer);
            } else if (layer instanceof LottieLayer) {
                addLottieLayer((LottieLayer) layer);
            }
        }
    }

    /**
     * 应用特效  -  单独  图片 添加
     */
    private void addImageLayer(ImageLayer layer) {
        ImageView imageView = new ImageView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layer.getWidth(), layer.getHeight());
        // Position index 0 is the left offset and index 1 the top offset, both in pixels inside
        // this view.
        layoutParams.leftMargin = layer.getPosition()[0];
        layoutParams.topMargin = layer.getPosition()[1];

        String filePath = composition.getFolderPath();

        Bitmap bitmap = BitmapUtil.decodeBitmap(filePath + File.separator + layer.getFileName(), layer.getBitmapWidth());

        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Stays hidden here; nothing in this class makes it visible, so the layer that receives
        // the view controls when it appears.
        imageView.setVisibility(INVISIBLE);
        layer.setImageView(imageView);
        addView(imageView, layoutParams);
    }

    /**
     * 应用特效  -  单独  粒子 添加
     */
    private void addParticleLayer(ArrayList<Layer> layers, ParticleLayer layer) {
        FrameLayout frameLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layer.getWidth(), layer.getHeight());
        layoutParams.leftMargin = layer.getPosition()[0];
        layoutParams.topMargin = layer.getPosition()[1];
        // The FrameLayout is added first and then serves as the parent the particle system draws
        // into, sized and placed like the layer.
        addView(frameLayout, layoutParams);

        int textureSize = layer.getTextures().size();
        Bitmap[] textureBitmaps = new Bitmap[textureSize];
        for (int i = 0; i < textureSize; i++) {
            // Every texture is decoded with the layer's width as its size argument, not a
            // per-texture size.
            textureBitmaps[i] = BitmapUtil.decodeBitmap(
                    composition.getFolderPath() + File.separator + layer.getTextures().get(i),
                    layer.getWidth());
        }

        ParticleSystem system = new ParticleSystem(frameLayout, layer.getMaxParticles(),
                textureBitmaps, layer.getTimeToLive());

        // A value of -1 marks an unset speed; only when both bounds are set are speed magnitude
        // and angle range used, otherwise per-axis X and Y ranges apply, so speedMin 0.1 with
        // speedMax -1 falls to the component ranges.
        if (layer.getSpeedMin() != -1 && layer.getSpeedMax() != -1) {

            system.setSpeedModuleAndAngleRange(layer.getSpeedMin(), layer.getSpeedMax(),
                    layer.getMinAngle(), layer.getMaxAngle());

        } else {
            system.setSpeedByComponentsRange(
                    layer.getSpeedMinX(), layer.getSpeedMaxX(),
                    layer.getSpeedMinY(), layer.getSpeedMaxY());
        }

        system.setInitialRotationRange(layer.getRotationMin(), layer.getRotationMax());
        system.setScaleRange(layer.getScaleMin(), layer.getScaleMax());
        float scale = context.getResources().getDisplayMetrics().density;
        // Rotation speeds are divided by 3 and scaled by screen density: a bound of 90 on a
        // density-2 screen becomes 90 / 3 * 2 = 60.
        system.setRotationSpeedRange(layer.getRotationSpeedMin() / 3f * scale, layer.getRotationSpeedMax() / 3f * scale);
        system.setAccelerationModuleAndAndAngleRange(layer.getAccelerationMin(), layer.getAccelerationMax(),
                layer.getAccelerationAngleMin(), layer.getAccelerationAngleMax());
        system.setFadeOut(layer.getFadeOut());

        layer.setParticleSystem(system);

        // attach to the view of the layer at the given index
        if (layer.getTargetLayerIndex() != -1) {
            // A target index of -1 means no target; any other value indexes the full layer list,
            // so an out-of-range index throws here.
            layer.setTargetView((View) layers.get(layer.getTargetLayerIndex()).getView());
        }
    }

    /**
     * 应用特效  -  单独  Gif 添加
     */
    private void addGifLayer(GifLayer layer) {
        GifImageView gifView = new GifImageView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layer.getWidth(), layer.getHeight());
        layoutParams.leftMargin = layer.getPosition()[0];
        layoutParams.topMargin = layer.getPosition()[1];

        try {

            GifDrawable gifDrawable = new GifDrawable(composition.getFolderPath() + File.separator + layer.getFileName());
            // Stopped right after loading so the GIF does not animate until its layer is started.
            gifDrawable.stop();
            // Looping layers get a loop count of 65535, others play once.
            gifDrawable.setLoopCount(layer.isLoop() ? 65535 : 1);
            gifView.setImageDrawable(gifDrawable);

            gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifView.setVisibility(INVISIBLE);
            layer.setGifView(gifView);
            addView(gifView, layoutParams);

        } catch (Exception e) {
            // On failure the stack trace is printed and no view is added or given to the layer;
            // the remaining layers are still built.
            e.printStackTrace();
        }
    }

    /**
     * 应用特效  -  单独  Lottie 添加
     */
    private void addLottieLayer(final LottieLayer layer) {
        final LottieAnimationView lottieView = new LottieAnimationView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layer.getWidth(), layer.getHeight());
        layoutParams.leftMargin = layer.getPosition()[0];
        layoutParams.topMargin = layer.getPosition()[1];

        float scale = context.getResources().getDisplayMetrics().density;
        // A density of -1 keeps the current density; any other value overrides it before loading,
        // and the override must stay in place until the composition has loaded, which is why
        // restoring happens in the listener.
        if (layer.getDensity() != -1){
            LogUtil.d(TAG, "addEffectLottie "
                    + " getDisplayMetrics :  " + scale
                    + "  ------ layer.getDensity()\uff1a " + layer.getDensity());
            LottieUtil.setDensity(context, (float) layer.getDensity());
        }

        try {

            // Lottie files live in a subfolder of the composition folder named by the layer, with
            // the JSON file and an image folder inside it.
            final String filePath = composition.getFolderPath()
                    + File.separator + layer.getFolderName()
                    + File.separator + layer.getFileName();

            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            LottieComposition.Factory.fromInputStream(fileInputStream, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition lottieComposition) {

                    // The view receives its composition only in this listener, not when the stream
                    // is opened.
                    lottieView.setComposition(lottieComposition);

                    LottieUtil.restoreDensity(context);
                }

            });

            lottieView.setVisibility(INVISIBLE);
            lottieView.loop(layer.isLoop());
            // Lottie 裁切
            applyScaleType(lottieView, layer.getScaleType());
            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImage) {

                    // Images the animation references are resolved from the layer's image folder
                    // by the asset's own file name.
                    String imagePath = composition.getFolderPath()
                            + File.separator + layer.getFolderName()
                            + File.separator + LottieLayer.IMAGE_FOLDER
                            + File.separator + lottieImage.getFileName();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel and has no alpha channel; dithering softens
                    // the reduced colour depth.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    return BitmapFactory.decodeFile(imagePath, options);
                }
            });
            layer.setLottieView(lottieView);
            addView(lottieView, layoutParams);

        } catch (Exception e) {

            LogUtil.d(TAG, "addEffectLottie ---- " + e.getMessage());
            // When the file cannot be opened the load listener is never registered, so the density
            // override would otherwise remain in effect.
            LottieUtil.restoreDensity(context);
            e.printStackTrace();
        }
    }

    /**
     * Maps an integer code to a scale type: 0 to 7 map in order from MATRIX to CENTER_INSIDE, so 3
     * gives FIT_CENTER, while -1 and any unknown code leave the view's current scale type.
     */
    private void applyScaleType(LottieAnimationView lottieView, int scaleType) {
        switch (scaleType) {
            case -1:
                break;
            case 0:
                lottieView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case 1:
                lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                lottieView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 3:
                lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                lottieView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                lottieView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 6:
                lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                lottieView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                break;
        }
    }

    public void setComposition(EffectComposition composition) {
        if (composition == null) {
            // A null composition is rejected before any state changes, so the previous composition
            // and children stay in place.
            throw new NullPointerException("EffectComposition can not be null ");
        }
        // Stored before applyComposition because the add methods read the folder path from this
        // field.
        this.composition = composition;
        animator.setDuration(composition.getDuration());

        applyComposition(composition);
    }

    /**
     * 播放动画
     */
    public void play(AnimatorListenerAdapter listener) {
        // Without a composition this does nothing, and the listener is not registered either.
        if (composition != null) {

            // Listeners accumulate across play() calls until clearListeners() removes them. The
            // listener is added before start() so it also hears the start.
            animator.addListener(listener);
            animator.start();

            ArrayList<Animator> compositionAnimators = composition.getAnimators();
            for (Animator compositionAnimator : compositionAnimators) {
                // Each composition animator is retargeted to this view, so it animates this view's
                // own properties alongside the layers.
                compositionAnimator.setTarget(this);
                compositionAnimator.start();
            }

            ArrayList<Layer> layers = composition.getLayers();
            for (int i = 0; i < layers.size(); i++) {
                Layer layer = layers.get(i);
                // Layers start after the animators, in list order, each driving the view or
                // particle system it was given when the composition was applied.
                layer.start();
            }

        }
    }

    public void clearListeners() {
        // Removes every listener added by all earlier play() calls, not only the most recent one.
        animator.removeAllListeners();
    }
}
