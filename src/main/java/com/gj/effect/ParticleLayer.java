/*
 * Holds the settings of one particle effect and plays it. The constructor fixes the emission:
 * textures, particle cap, lifetime, rate, duration and source layer index. Chained setters adjust
 * speed, angle and fade-out, and getters expose every value. The drawing ParticleSystem and the
 * view to emit from are handed in afterwards through setParticleSystem and setTargetView. start
 * does nothing until a system is set, and getView returns that system rather than an Android View;
 * once started, emission runs for emitDuration ms and is then stopped from a main-thread Handler.
 */
package com.gj.effect;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.plattysoft.leonids.ParticleSystem;

import java.util.List;

/**
 * 粒子层：play 时在 emitDuration 毫秒内每秒发射 particlesPerSecond 个粒子，从目标层的视图发出，
 * 没有目标层时从本层中心发出。速度、角度等的单位同 Leonids 的 ParticleSystem。
 */
public class ParticleLayer extends Layer {

    /**
     * Image file names only; they are kept and returned by getTextures, not loaded here.
     */
    private final List<String> textures;
    private final int maxParticles;
    /**
     * Particle lifetime in ms, only passed on through getTimeToLive.
     */
    private final long timeToLive;
    private final int particlesPerSecond;
    /**
     * Milliseconds between start and the scheduled stopEmitting call.
     */
    private final long emitDuration;
    /**
     * Only stored and returned by getTargetLayerIndex; start reads targetView instead, so that
     * layer's view has to be given to setTargetView for emission to come from it.
     */
    private final int targetLayerIndex;

    // 速度为 -1 时按 X、Y 分量的速度范围
    private float speedMin = -1;
    private float speedMax = -1;
    private int minAngle;
    private int maxAngle;
    private float speedMinX;
    private float speedMaxX;
    private float speedMinY;
    private float speedMaxY;
    private int rotationMin;
    private int rotationMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    /**
     * Both scale bounds default to 1, so particles keep their texture's size unless changed.
     */
    private float scaleMin = 1;
    private float scaleMax = 1;
    private float accelerationMin;
    private float accelerationMax;
    private int accelerationAngleMin;
    private int accelerationAngleMax;
    /**
     * Stays 0 until setFadeOut is called.
     */
    private long fadeOut;

    /**
     * Null until setParticleSystem; while it is, start returns early and getView returns null.
     */
    private ParticleSystem particleSystem;
    /**
     * When null, start emits from the layer's centre instead.
     */
    private View targetView;

    /**
     * @param textures         粒子图片的文件名（在素材目录下）
     * @param targetLayerIndex 作为发射源的层在列表中的位置（须在本层之前），-1 为无
     */
    public ParticleLayer(int width, int height, int left, int top, List<String> textures, int maxParticles,
                         long timeToLive, int particlesPerSecond, long emitDuration, int targetLayerIndex) {
        super(width, height, left, top);
        this.textures = textures;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.particlesPerSecond = particlesPerSecond;
        this.emitDuration = emitDuration;
        this.targetLayerIndex = targetLayerIndex;
    }

    /**
     * Overrides the -1 defaults of speedMin and speedMax; by the rule on those fields, a value
     * other than -1 means a speed with an angle range rather than the X/Y ranges. Returns this so
     * calls can be chained.
     */
    public ParticleLayer setSpeedRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleLayer setFadeOut(long fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public List<String> getTextures() {
        return textures;
    }

    public int getMaxParticles() {
        return maxParticles;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public int getTargetLayerIndex() {
        return targetLayerIndex;
    }

    public float getSpeedMin() {
        return speedMin;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public int getMinAngle() {
        return minAngle;
    }

    public int getMaxAngle() {
        return maxAngle;
    }

    public float getSpeedMinX() {
        return speedMinX;
    }

    public float getSpeedMaxX() {
        return speedMaxX;
    }

    public float getSpeedMinY() {
        return speedMinY;
    }

    public float getSpeedMaxY() {
        return speedMaxY;
    }

    public int getRotationMin() {
        return rotationMin;
    }

    public int getRotationMax() {
        return rotationMax;
    }

    public float getRotationSpeedMin() {
        return rotationSpeedMin;
    }

    public float getRotationSpeedMax() {
        return rotationSpeedMax;
    }

    public float getScaleMin() {
        return scaleMin;
    }

    public float getScaleMax() {
        return scaleMax;
    }

    public float getAccelerationMin() {
        return accelerationMin;
    }

    public float getAccelerationMax() {
        return accelerationMax;
    }

    public int getAccelerationAngleMin() {
        return accelerationAngleMin;
    }

    public int getAccelerationAngleMax() {
        return accelerationAngleMax;
    }

    public long getFadeOut() {
        return fadeOut;
    }

    public void setParticleSystem(ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Returns the ParticleSystem, not a View, so callers must treat the Object accordingly; it is
     * null before setParticleSystem.
     */
    @Override
    public Object getView() {
        return particleSystem;
    }

    @Override
    public void start() {
        // No system yet, so nothing is emitted and no stop is scheduled.
        if (particleSystem == null) {
            return;
        }
        if (targetView != null) {
            particleSystem.emit(targetView, particlesPerSecond);
        } else {
            // Centre of the layer's own size by integer division: a 301×200 layer emits at (150,
            // 100).
            particleSystem.emit(getWidth() / 2, getHeight() / 2, particlesPerSecond);
        }
        // Captured so the delayed stop targets the system that was started, even if
        // setParticleSystem replaces the field before the stop runs.
        final ParticleSystem system = particleSystem;
        // Posted on the main looper whatever thread calls start; each start call schedules its own
        // stop emitDuration ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                system.stopEmitting();
            }
        }, emitDuration);
    }
}
