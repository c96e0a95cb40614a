/*
 * Drives the quiz answer panel inside a Robolectric activity. answer shows a question, advancing
 * the main looper runs its countdown, and answerResult shows the results. Fixtures build a
 * question from a time and an option list, and a result from a right option index and per-option
 * counts. Assertions read the panel's child views by id. The tests check that the countdown starts
 * from the question's own time, that a shorter second question hides leftover rows, and how a
 * wrong pick is marked.
 */
package and.zhima.babymachine.question.widget;

import static org.junit.Assert.assertEquals;

import and.zhima.babymachine.R;
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The question panel's rules: the countdown of the question's own time, missing options, the result marks. */
@RunWith(RobolectricTestRunner.class)
public class AnswerAndResultLayoutTest {

    private AnswerAndResultLayout layout;

    @Before
    public void setUp() {
        // setup() takes the activity through creation to resumed, so the panel has a window to
        // attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new AnswerAndResultLayout(activity);
        activity.setContentView(layout);
    }

    private static OnUpdateQuestionBean question(int time, String... options) {
        OnUpdateQuestionBean q = new OnUpdateQuestionBean();
        q.setTime(time);
        // Total is fixed at 3; only time and options vary between tests.
        q.setTotal(3);
        q.setContent("?");
        q.setOptions(Arrays.asList(options));
        return q;
    }

    private static OnQuestionResultBean result(int right, int... counts) {
        OnQuestionResultBean r = new OnQuestionResultBean();
        // The right option is a zero-based index into the items, e.g. result(0, 3, 0, 1) marks
        // item o0 right.
        r.setRightOption(right);
        List<OnQuestionResultBean.Item> items = new ArrayList<>();
        for (int count : counts) {
            OnQuestionResultBean.Item item = new OnQuestionResultBean.Item();
            // Labels follow position, o0, o1 and so on, and counts are taken in the order given.
            item.setOption("o" + items.size());
            item.setCount(count);
            items.add(item);
        }
        r.setOptionsResult(items);
        return r;
    }

    private String text(int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return layout.findViewById(id).getVisibility();
    }

    @Test
    public void theCountdownShowsTheSecondsLeftOfTheQuestionsTimeThenHidesThePanel() {
        layout.answer(question(20, "a", "b", "c"), true);
        assertEquals("20", text(R.id.rpg_dialog_answer_down_time));
        // The main looper only moves when the test advances it: 6 s from 20 leaves 14.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("14", text(R.id.rpg_dialog_answer_down_time));
        // Another 14 s reaches 0, at which point the panel is gone and the status image is reset
        // to level 0.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals("0", text(R.id.rpg_dialog_answer_down_time));
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(0, ((ImageView) layout.findViewById(R.id.iv_dialog_answer_status)).getDrawable().getLevel());
    }

    @Test
    public void optionsAndResultRowsOfAnEarlierQuestionDoNotStay() {
        layout.answer(question(10, "a", "b", "c"), true);
        // A three-option question and result fill rows 0 to 2, which the next two-option question
        // must clear.
        layout.answerResult(result(0, 1, 2, 3), 6);
        layout.answer(question(10, "x", "y"), true);
        // Option ids are zero-based: option_1 is the second option and shows y, while option_2,
        // left from the earlier question, must be hidden.
        assertEquals("y", text(R.id.rb_answer_option_1));
        assertEquals(View.GONE, visibility(R.id.rb_answer_option_2));
        layout.answerResult(result(1, 4, 5), 9);
        // Visibility is read from each progress view's parent, so it covers the whole result row:
        // row 1 shows count 5, and row 2 from the first result is hidden.
        assertEquals(View.VISIBLE, ((View) layout.findViewById(R.id.lpv_quesiton_live_answer_option_1).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) layout.findViewById(R.id.lpv_quesiton_live_answer_option_2).getParent()).getVisibility());
        assertEquals("5", text(R.id.tv_question_live_answer_option_count_1));
    }

    @Test
    public void aWrongPickIsMarkedWrongBesideTheRightOption() {
        layout.answer(question(10, "a", "b", "c"), true);
        // Picks the third option, a wrong pick since the right option is index 0.
        layout.findViewById(R.id.rb_answer_option_2).performClick();
        OnQuestionResultBean result = result(0, 3, 0, 1);
        layout.answerResult(result, 0);
        assertEquals(2, ((ImageView) layout.findViewById(R.id.iv_dialog_answer_status)).getDrawable().getLevel());
        // answerResult writes each item's answer field: 1 for the right option, 2 for the user's
        // wrong pick, 0 for the rest; the status image goes to level 2.
        assertEquals(1, result.getOptionsResult().get(0).getAnswer());
        assertEquals(0, result.getOptionsResult().get(1).getAnswer());
        assertEquals(2, result.getOptionsResult().get(2).getAnswer());
        // The wrongly picked option's text is drawn in opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) layout.findViewById(R.id.tv_question_live_answer_option_2)).getCurrentTextColor());
    }
}
