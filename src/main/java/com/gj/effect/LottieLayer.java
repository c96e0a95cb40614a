/*
 * A Lottie layer keeps, for whatever code builds its LottieAnimationView, the subfolder and file
 * name of its animation json, its loop flag, an optional scale type index and an optional density.
 * The view arrives through setLottieView. On start, the layer makes the view visible and plays the
 * animation.
 */
package com.gj.effect;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie 层：动画 json 在素材目录的 folderName 子目录下，其图片在该子目录的 images 下
 */
public class LottieLayer extends Layer {

    /**
     * Name of the images folder inside the layer's folderName subfolder.
     */
    public static final String IMAGE_FOLDER = "images";

    private final String folderName;
    private final String fileName;
    private final boolean loop;
    private final int scaleType;
    private final double density;
    private LottieAnimationView lottieView;

    /**
     * @param scaleType 0-7 依次为 MATRIX、FIT_XY、FIT_START、FIT_CENTER、FIT_END、CENTER、CENTER_CROP、CENTER_INSIDE，-1 不设置
     * @param density   解析动画所用的屏幕密度，-1 用设备的密度
     */
    public LottieLayer(int width, int height, int left, int top, String folderName, String fileName,
                       boolean loop, int scaleType, double density) {
        super(width, height, left, top);
        this.folderName = folderName;
        this.fileName = fileName;
        this.loop = loop;
        this.scaleType = scaleType;
        this.density = density;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getScaleType() {
        return scaleType;
    }

    public double getDensity() {
        return density;
    }

    public void setLottieView(LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public Object getView() {
        return lottieView;
    }

    @Override
    public void start() {
        // Null until setLottieView is called, so start does nothing before then.
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            // 动画还在加载时，Lottie 在加载完成后开始播放
            lottieView.playAnimation();
        }
    }
}
