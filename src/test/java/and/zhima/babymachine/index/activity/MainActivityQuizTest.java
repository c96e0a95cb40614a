package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.awaitStarted;
import static and.zhima.babymachine.TestSupport.click;
import static org.junit.Assert.assertEquals;

import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.question.QuizTests;
import and.zhima.babymachine.question.activity.QuestionIndexActivity;
import and.zhima.babymachine.question.activity.QuestionLiveMediaActivity;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The quiz button of the main screen opens the live quiz once it is near, else the quiz index. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityQuizTest {

    @Test
    public void theQuizButtonOpensTheLiveQuizOrTheIndex() throws Exception {
        QuizTests.setUp(100);
        TestSupport.bindAnnouncements(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().ivMainQuestion);
        assertEquals(QuestionLiveMediaActivity.class.getName(), awaitStarted().getComponent().getClassName());
        QuizTests.setUp(1000);
        click(controller.get().ivMainQuestion);
        assertEquals(QuestionIndexActivity.class.getName(), awaitStarted().getComponent().getClassName());
        TestSupport.settle(); // the main screen's own requests land in this test
        controller.pause().stop().destroy();
        // leaving, the main screen paused the app's image requests; no screen comes back to resume them
        Glide.with(RuntimeEnvironment.getApplication()).resumeRequests();
    }
}
