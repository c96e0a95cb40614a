/** Stand-in for Leonids (com.plattysoft.leonids, not served): emits bitmap particles from a view or point into a view added to the parent; each moves, turns, scales and fades out as the ranges say, until its time to live is over. */
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Speeds are in dp per ms, accelerations in dp per ms², rotation speeds in degrees per second, angles in degrees clockwise from the x axis. */
public class ParticleSystem {
    private static final long FRAME_MS = 16;
    private final ViewGroup parent;
    private final int maxParticles;
    private final Bitmap[] bitmaps;
    private final long timeToLive;
    private final float dp;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final Field field;
    private final Handler main = new Handler(Looper.getMainLooper());

    private float speedMin, speedMax, speedMinX, speedMaxX, speedMinY, speedMaxY;
    private int angleMin, angleMax;
    private boolean speedByComponents;
    private int rotationMin, rotationMax;
    private float scaleMin = 1, scaleMax = 1;
    private float rotationSpeedMin, rotationSpeedMax;
    private float accelerationMin, accelerationMax;
    private int accelerationAngleMin, accelerationAngleMax;
    private long fadeOut;

    /** 发射区域（父布局坐标）与发射速率；rate 为 0 时不再发射 */
    private View emitter;
    private int emitX, emitY;
    private float ratePerMs;
    private float owed;
    private long lastFrame;
    private boolean running;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Bitmap[] bitmaps, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.bitmaps = bitmaps;
        this.timeToLive = timeToLive;
        this.dp = parentView.getResources().getDisplayMetrics().density;
        this.field = new Field(parentView.getContext());
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin * dp;
        this.speedMax = speedMax * dp;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        speedByComponents = false;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        this.speedMinX = speedMinX * dp;
        this.speedMaxX = speedMaxX * dp;
        this.speedMinY = speedMinY * dp;
        this.speedMaxY = speedMaxY * dp;
        speedByComponents = true;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        rotationMin = minAngle;
        rotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setAccelerationModuleAndAndAngleRange(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        accelerationMin = minAcceleration * dp;
        accelerationMax = maxAcceleration * dp;
        accelerationAngleMin = minAngle;
        accelerationAngleMax = maxAngle;
        return this;
    }

    /** The last milliseconds of a particle's life, over which it fades out. */
    public ParticleSystem setFadeOut(long milliseconds) {
        fadeOut = milliseconds;
        return this;
    }

    /** Emits from random points of the emitter view, particlesPerSecond until stopEmitting. */
    public void emit(View emitter, int particlesPerSecond) {
        this.emitter = emitter;
        startEmitting(particlesPerSecond);
    }

    /** Emits from a point of the parent view, particlesPerSecond until stopEmitting. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.emitter = null;
        this.emitX = emitterX;
        this.emitY = emitterY;
        startEmitting(particlesPerSecond);
    }

    public void stopEmitting() {
        ratePerMs = 0;
    }

    private void startEmitting(int particlesPerSecond) {
        ratePerMs = particlesPerSecond / 1000f;
        owed = 0;
        start();
    }

    private void start() {
        if (field.getParent() == null) {
            parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            main.postDelayed(frame, FRAME_MS);
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            owed += ratePerMs * (now - lastFrame);
            lastFrame = now;
            for (; owed >= 1; owed--) {
                spawn(now);
            }
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                if (now - it.next().born >= timeToLive) {
                    it.remove();
                }
            }
            field.invalidate();
            if (ratePerMs > 0 || !particles.isEmpty()) {
                main.postDelayed(this, FRAME_MS);
            } else {
                running = false;
                parent.removeView(field);
            }
        }
    };

    private void spawn(long now) {
        if (particles.size() >= maxParticles || bitmaps == null || bitmaps.length == 0) {
            return;
        }
        Particle p = new Particle();
        p.bitmap = bitmaps[random.nextInt(bitmaps.length)];
        p.born = now;
        if (emitter != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            emitter.getLocationInWindow(at);
            parent.getLocationInWindow(origin);
            // Each particle starts at a random point anywhere in the emitter view, and the view's
            // position is read again at every spawn. In Leonids, emit(View, int) emits from the
            // view's centre, located once when emitting starts.
            p.x0 = at[0] - origin[0] + random.nextFloat() * emitter.getWidth();
            p.y0 = at[1] - origin[1] + random.nextFloat() * emitter.getHeight();
        } else {
            p.x0 = emitX;
            p.y0 = emitY;
        }
        if (speedByComponents) {
            p.vx = range(speedMinX, speedMaxX);
            p.vy = range(speedMinY, speedMaxY);
        } else {
            double angle = Math.toRadians(range(angleMin, angleMax));
            float speed = range(speedMin, speedMax);
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
        }
        double accelerationAngle = Math.toRadians(range(accelerationAngleMin, accelerationAngleMax));
        float acceleration = range(accelerationMin, accelerationMax);
        p.ax = (float) (acceleration * Math.cos(accelerationAngle));
        p.ay = (float) (acceleration * Math.sin(accelerationAngle));
        p.rotation0 = range(rotationMin, rotationMax);
        p.rotationSpeed = range(rotationSpeedMin, rotationSpeedMax);
        p.scale = range(scaleMin, scaleMax);
        particles.add(p);
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static class Particle {
        Bitmap bitmap;
        long born;
        float x0, y0, vx, vy, ax, ay, rotation0, rotationSpeed, scale;
    }

    /** The view the particles are drawn in, over the whole parent. */
    private class Field extends View {
        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        Field(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                if (p.bitmap == null) {
                    continue;
                }
                long t = lastFrame - p.born;
                long left = timeToLive - t;
                paint.setAlpha(fadeOut > 0 && left < fadeOut ? (int) (255 * left / fadeOut) : 255);
                matrix.setTranslate(-p.bitmap.getWidth() / 2f, -p.bitmap.getHeight() / 2f);
                matrix.postScale(p.scale, p.scale);
                matrix.postRotate(p.rotation0 + p.rotationSpeed * t / 1000f);
                matrix.postTranslate(p.x0 + p.vx * t + p.ax * t * t / 2, p.y0 + p.vy * t + p.ay * t * t / 2);
                canvas.drawBitmap(p.bitmap, matrix, paint);
            }
        }
    }
}
