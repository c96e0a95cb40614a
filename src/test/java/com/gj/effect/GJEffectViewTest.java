/*
 * Builds EffectCompositions over a temporary folder of generated PNG files and sets them on a
 * GJEffectView inside a RelativeLayout, whose layout params the view then changes. One test plays
 * an image layer and a particle layer under the main looper's controlled clock, checking
 * visibility, image scaling, particle view counts and the composition's alpha animator. The others
 * check that a new composition replaces the old layers and that play reports the start to its
 * listener.
 */
package com.gj.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GJEffectViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsImageAndParticleLayers() throws Exception {
        // Blank ARGB images are enough, since only their sizes matter to the checks.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("bg.png"));
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("star.png"));
        Context context = RuntimeEnvironment.getApplication();
        GJEffectView view = new GJEffectView(context);
        // The view must have a RelativeLayout parent, because the test later reads
        // RelativeLayout.LayoutParams from it.
        new RelativeLayout(context).addView(view, new RelativeLayout.LayoutParams(0, 0));

        // The 40 given here turns up below as the view's topMargin.
        EffectComposition composition = new EffectComposition(folder.getRoot().getPath(), 300, 200, 40, 1000);
        ImageLayer image = new ImageLayer(200, 100, 50, 20, "bg.png", 100);
        // 从图片层发射 300ms，每个粒子存活 2s
        ParticleLayer particles = new ParticleLayer(300, 200, 0, 0, Collections.singletonList("star.png"), 20, 2000, 40, 300, 0)
                .setSpeedRange(0.1f, 0.2f, 0, 360).setFadeOut(200);
        composition.getLayers().add(image);
        composition.getLayers().add(particles);
        // The animator has no target, yet the view's alpha ends at 1 after playing, so the view
        // applies it to itself.
        composition.getAnimators().add(ObjectAnimator.ofFloat(null, View.ALPHA, 0f, 1f).setDuration(1000));
        view.setComposition(composition);

        assertEquals(40, ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin);
        final ImageView imageView = (ImageView) image.getView();
        // 400 宽的图按 2 的幂缩到不小于 100
        assertEquals(100, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
        // The image layer stays hidden until play is called.
        assertEquals(View.INVISIBLE, imageView.getVisibility());
        // Index 1, because the image layer's view is added first as child 0.
        final FrameLayout particleFrame = (FrameLayout) view.getChildAt(1);
        assertEquals(0, particleFrame.getChildCount());

        final int[] particleViewsAtEnd = {-1};
        view.play(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 发射已停，粒子视图还在说明有粒子仍活着
                particleViewsAtEnd[0] = particleFrame.getChildCount();
            }
        });
        assertEquals(View.VISIBLE, imageView.getVisibility());
        // Play shows the image at once and adds the particle view right away.
        assertEquals(1, particleFrame.getChildCount());

        // Robolectric 在一次 idle 里把动画跑完
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // When the animation ended the particle view was still there, since the particles live 2
        // s, well past the 1 s composition.
        assertEquals(1, particleViewsAtEnd[0]);
        assertEquals(1f, view.getAlpha(), 0.001f);
        // Another 3000 ms is more than the 2000 ms particle lifetime, so every particle has died
        // and the view has been removed.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, particleFrame.getChildCount());
    }

    @Test
    public void aSecondCompositionReplacesTheLayersOfTheFirst() throws Exception {
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", folder.newFile("a.png"));
        Context context = RuntimeEnvironment.getApplication();
        GJEffectView view = new GJEffectView(context);
        new RelativeLayout(context).addView(view, new RelativeLayout.LayoutParams(0, 0));
        EffectComposition first = new EffectComposition(folder.getRoot().getPath(), 300, 200, 0, 500);
        first.getLayers().add(new ImageLayer(100, 100, 0, 0, "a.png", 16));
        first.getLayers().add(new ImageLayer(100, 100, 50, 0, "a.png", 16));
        view.setComposition(first);

        EffectComposition second = new EffectComposition(folder.getRoot().getPath(), 300, 200, 0, 500);
        ImageLayer layer = new ImageLayer(100, 100, 0, 50, "a.png", 16);
        second.getLayers().add(layer);
        view.setComposition(second);
        // A single child shows that both views of the first composition were taken out, not just
        // covered.
        assertEquals(1, view.getChildCount());
        assertSame(layer.getView(), view.getChildAt(0));
    }

    @Test
    public void playTellsItsListenerOfTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        GJEffectView view = new GJEffectView(context);
        new RelativeLayout(context).addView(view, new RelativeLayout.LayoutParams(0, 0));
        // This composition has no layers, yet play still starts it.
        view.setComposition(new EffectComposition(folder.getRoot().getPath(), 300, 200, 0, 500));

        final boolean[] started = {false};
        view.play(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started[0] = true;
            }
        });
        // The flag is already set when play returns, so the start is reported inside the call
        // itself.
        assertTrue(started[0]);
    }
}
