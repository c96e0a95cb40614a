/*
 * The base of every effect layer: it fixes the size and the left and top position when
 * constructed, and leaves the playable object and how to start it to each subclass.
 */
package com.gj.effect;

/**
 * 特效中的一层：在特效视图里的大小与位置（左、上边距）
 */
public abstract class Layer {

    private final int width;
    private final int height;
    /**
     * getPosition returns this array itself, so a caller that writes to it changes the stored
     * position.
     */
    private final int[] position;

    protected Layer(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.position = new int[]{left, top};
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPosition() {
        return position;
    }

    /**
     * 该层播放用的对象：图片、Gif、Lottie 层为其 View，粒子层为其 ParticleSystem；未创建时为 null
     */
    public abstract Object getView();

    /**
     * 开始播放该层
     */
    public abstract void start();
}
