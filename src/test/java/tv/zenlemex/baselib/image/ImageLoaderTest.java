/*
 * Checks that options set on ImageLoader's shared builder, or on an ImageBuilder made directly, go
 * into a Glide load and show up in the ImageListener callbacks. Each callback is recorded by name
 * together with its drawable, so a test can assert both the order of the callbacks and which
 * drawable each one got. Loads finish asynchronously, hence the await calls.
 */
package tv.zenlemex.baselib.image;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import tv.zenlemex.baselib.AppConfig;
import tv.zenlemex.baselib.image.builder.ImageBuilder;
import tv.zenlemex.baselib.image.listener.ImageListener;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 记录回调：名称与 Drawable */
    private final List<String> calls = new ArrayList<>();
    /**
     * Runs parallel to calls: index i in both lists belongs to the same callback.
     */
    private final List<Drawable> drawables = new ArrayList<>();

    private final ImageListener listener = new ImageListener() {
        public void onResourceReady(Drawable drawable) { record("ready", drawable); }
        public void onLoadStarted(Drawable drawable) { record("started", drawable); }
        public void onLoadFailed(Drawable drawable) { record("failed", drawable); }
        public void onLoadCleared(Drawable drawable) { record("cleared", drawable); }
    };

    private void record(String call, Drawable drawable) {
        calls.add(call);
        drawables.add(drawable);
    }

    @Before
    public void setUp() {
        // 别的测试里界面的 onPause 会把全应用的 Glide 请求暂停
        Glide.with(RuntimeEnvironment.getApplication()).resumeRequests();
    }

    @Test
    public void builderOptionsReachTheListenerThroughGlide() throws Exception {
        // 没有设置配置或引擎时用 Glide
        AppConfig.setConfig(null);
        Context context = RuntimeEnvironment.getApplication();
        File file = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", file);
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        ColorDrawable error = new ColorDrawable(Color.RED);

        // 转换 1 = 按 cropWidth x cropHeight 裁剪
        ImageLoader loader = ImageLoader.getInstance(context);
        // With DiskCacheStrategy.NONE the result is neither read from nor written to Glide's disk
        // cache, so the crop is really applied on this load.
        loader.getBuilder().setSource(file).setPlaceholderDrawable(placeholder).setErrorDrawable(error)
                .addTransformations(1).setCropWidth(50).setCropHeight(30)
                .setDiskCacheStrategy(DiskCacheStrategy.NONE).setListener(listener);
        loader.applyBuilder();
        // The wait uses >= so that an extra callback would fail the exact list check below instead
        // of hanging the wait.
        await(() -> calls.size() >= 2);
        assertEquals("[started, ready]", calls.toString());
        assertSame(placeholder, drawables.get(0));
        // The 200 x 120 source cropped to 50 x 30 gives these intrinsic sizes.
        assertEquals(50, drawables.get(1).getIntrinsicWidth());
        assertEquals(30, drawables.get(1).getIntrinsicHeight());

        // 打不开的源：占位图之后是错误图
        loader.getBuilder().setSource(new File(folder.getRoot(), "missing.png")).setPlaceholderDrawable(placeholder)
                .setErrorDrawable(error).setListener(listener);
        loader.applyBuilder();
        await(() -> calls.size() >= 4);
        assertEquals("[started, ready, started, failed]", calls.toString());
        // Index 3 is the "failed" callback, and it gets the error drawable rather than the
        // placeholder.
        assertSame(error, drawables.get(3));
    }

    @Test
    public void directlyCreatedBuilderLoadsItsOwnOptionsInto() throws Exception {
        AppConfig.setConfig(null);
        Context context = RuntimeEnvironment.getApplication();
        File file = folder.newFile("own.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        // The shared builder is pointed at a missing file, so if the directly made builder used
        // the shared options the load would fail instead of giving "ready".
        ImageLoader.getInstance(context).getBuilder().setSource(new File(folder.getRoot(), "missing.png"));

        new ImageBuilder(context).setSource(file).setDiskCacheStrategy(DiskCacheStrategy.NONE).setListener(listener)
                .into(new ImageView(context));
        await(() -> calls.contains("ready"));
        // indexOf finds "ready" even if "started" was recorded first, and width 80 shows that the
        // builder's own file was loaded.
        assertEquals(80, drawables.get(calls.indexOf("ready")).getIntrinsicWidth());
    }
}
