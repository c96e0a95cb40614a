package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.question.QuizTests;
import and.zhima.babymachine.question.activity.QuestionIndexActivity;
import and.zhima.babymachine.question.activity.QuestionLiveMediaActivity;
import and.zhima.babymachine.service.BroadcastMessageService;

import android.app.Application;
import android.content.ComponentName;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The quiz button of the main screen opens the live quiz once it is near, else the quiz index. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityQuizTest {

    private static String next(ShadowApplication app) throws Exception {
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theQuizButtonOpensTheLiveQuizOrTheIndex() throws Exception {
        QuizTests.setUp(100);
        // the main screen binds the announcement service; it gets the service's binder, with no polling
        Application application = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(application);
        BroadcastMessageService service = Robolectric.buildService(BroadcastMessageService.class).get();
        app.setComponentNameAndServiceForBindService(new ComponentName(application, BroadcastMessageService.class), service.new BroadcastBinder());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.iv_main_question).performClick();
        assertEquals(QuestionLiveMediaActivity.class.getName(), next(app));
        QuizTests.setUp(1000);
        controller.get().findViewById(R.id.iv_main_question).performClick();
        assertEquals(QuestionIndexActivity.class.getName(), next(app));
        TestSupport.idle(500); // the main screen's own requests land in this test
        controller.pause().stop().destroy();
        // leaving, the main screen paused the app's image requests; no screen comes back to resume them
        Glide.with(application).resumeRequests();
    }
}
