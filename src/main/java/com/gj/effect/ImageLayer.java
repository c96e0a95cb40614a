/*
 * An image layer keeps its file name and decode width for whatever code creates its ImageView. It
 * receives that view through setImageView. On start, it only makes that view visible.
 */
package com.gj.effect;

import android.view.View;
import android.widget.ImageView;

/**
 * 图片层：play 时显示
 */
public class ImageLayer extends Layer {

    private final String fileName;
    private final int bitmapWidth;
    private ImageView imageView;

    /**
     * @param bitmapWidth 图片解码到的宽度（大图按 2 的幂缩小，不小于该宽度）
     */
    public ImageLayer(int width, int height, int left, int top, String fileName, int bitmapWidth) {
        super(width, height, left, top);
        this.fileName = fileName;
        this.bitmapWidth = bitmapWidth;
    }

    public String getFileName() {
        return fileName;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Object getView() {
        return imageView;
    }

    @Override
    public void start() {
        // Null until setImageView is called, so start does nothing before then.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
