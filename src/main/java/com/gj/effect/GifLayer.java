/*
 * A Gif layer keeps its file name and loop flag for whatever code builds its GifImageView. It
 * receives that view through setGifView. On start, it makes the view visible and starts its
 * drawable.
 */
package com.gj.effect;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Gif 层：play 时显示并播放
 */
public class GifLayer extends Layer {

    private final String fileName;
    private final boolean loop;
    private GifImageView gifView;

    public GifLayer(int width, int height, int left, int top, String fileName, boolean loop) {
        super(width, height, left, top);
        this.fileName = fileName;
        this.loop = loop;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

    @Override
    public Object getView() {
        return gifView;
    }

    @Override
    public void start() {
        // Gif 打不开时没有视图
        if (gifView != null) {
            // The drawable is then cast to GifDrawable, so the view must hold one, or the cast
            // throws.
            gifView.setVisibility(View.VISIBLE);
            ((GifDrawable) gifView.getDrawable()).start();
        }
    }
}
