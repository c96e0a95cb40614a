package and.zhima.babymachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.server.StubServers;

/**
 * Starts the app under Robolectric as Android would (README: "Start the app"): the Application
 * from the manifest, then the launcher activity, and behind it the activity named by -Dlaunch. The main
 * looper runs for -Dseconds (default 5); activities that the screen starts are followed unless
 * -Dfollow=false. At the end it prints what the screen shows, and with -Dpng=true it writes
 * target/screen.png (needs -Drobolectric.graphicsMode=NATIVE, x86 only).
 * Not a test: surefire runs it only when asked with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** before the Application is created, so that babymachine.server points at the stand-ins */
    @BeforeClass
    public static void startServers() {
        StubServers.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as a device would, MainActivity's bindService reaches the announcement service
        TestSupport.bindAnnouncements(true);
        String name = System.getProperty("launch", "");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!name.isEmpty()) {
            // as the app starts: the splash refuses at its signing check, but what it fetched (the config) stays
            start(intent);
            TestSupport.settle();
            shadowOf(app).clearNextStartedActivities();
            intent = new Intent().setClassName(app, name.contains(".") ? name : find(name));
        }
        long millis = (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
        boolean follow = !"false".equals(System.getProperty("follow"));
        Activity activity = start(intent);
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (follow && next != null && next.getComponent() != null) {
                activity = start(next);
            }
        }
        print(activity);
    }

    private static String find(String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        System.out.println("== start " + intent.getComponent().getClassName());
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as on a device, an activity that finishes in onCreate is destroyed without being started
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (controller.get().isFinishing()) {
            return controller.destroy().get();
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        System.out.println("== latest toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== latest dialog: " + (dialog == null ? null
                : dialog.getClass().getName() + (dialog.isShowing() ? " (showing)" : " (closed)")));
        if (dialog != null && dialog.isShowing()) {
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        if ("true".equals(System.getProperty("png"))) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== wrote " + out.getAbsolutePath());
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
