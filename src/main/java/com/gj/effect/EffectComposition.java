/*
 * Describes one effect. The folder path, size, top margin and duration are fixed when the effect
 * is constructed. The layer and animator lists can change, and callers fill them through the
 * getters. The getters return the lists themselves, so adding to a returned list changes this
 * composition.
 */
package com.gj.effect;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * 一个特效：素材目录、视图大小与上边距、时长，按顺序叠放的层，以及 play 时作用于整个特效视图的动画
 */
public class EffectComposition {

    private final String folderPath;
    private final int width;
    private final int height;
    private final int topMargin;
    private final long duration;
    /**
     * Created empty and never replaced, so the getter returns the same list object for the whole
     * life of the composition.
     */
    private final ArrayList<Layer> layers = new ArrayList<>();
    private final ArrayList<Animator> animators = new ArrayList<>();

    public EffectComposition(String folderPath, int width, int height, int topMargin, long duration) {
        this.folderPath = folderPath;
        this.width = width;
        this.height = height;
        this.topMargin = topMargin;
        this.duration = duration;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * 层列表，添加的顺序即叠放顺序
     */
    public ArrayList<Layer> getLayers() {
        return layers;
    }

    /**
     * 动画的 target 在 play 时换成特效视图
     */
    public ArrayList<Animator> getAnimators() {
        return animators;
    }
}
