/*
 * Drives SystemInfoActivity under Robolectric against StubServers. setUp starts the servers, marks
 * the user logged out and builds the activity, so the list request made during setup fails and
 * shows the error state. pagesWithErrorAndRetry logs in, taps to retry, checks the two rows of
 * page 0, then counts adapter change notifications across a pull-up and a pull-down.
 * emptyMailboxShowsTheEmptyTip passes an empty list straight to showSystemInfo. progressText reads
 * the state message from the progress layout.
 */
package and.zhima.babymachine.index.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.TestSupport;

import android.database.DataSetObserver;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.efeizao.feizao.library.util.TimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.server.StubServers;

/** The mailbox: /mailbox/list page by page, with error, retry and empty states. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

    private SystemInfoActivity mailbox;
    /**
     * The ListView is the first child of the pull-to-refresh view; rows and counts are read
     * through its adapter.
     */
    private ListView list;

    @Before
    public void setUp() {
        StubServers.start();
        // Set before the activity is built, so the request made during setup has no session and
        // fails.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        mailbox = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        list = (ListView) mailbox.ptrInfoListview.getChildAt(0);
    }

    /**
     * Returns the text of the progress layout's third child while the layout is visible, and an
     * empty string when it is not, so a hidden layout never matches an expected message.
     */
    private String progressText() {
        return mailbox.progress.getVisibility() == View.VISIBLE
                ? ((TextView) mailbox.progress.getChildAt(2)).getText().toString() : "";
    }

    @Test
    public void pagesWithErrorAndRetry() throws Exception {
        // without a session the list fails: the error state, whose tap retries
        await(() -> mailbox.getString(R.string.a_loading_failed).equals(progressText()));
        // Logging in does not reload by itself; the tap on the error view triggers the retry, and
        // the progress view turning GONE marks the data as loaded.
        TestSupport.login();
        mailbox.progress.performClick();
        await(() -> mailbox.progress.getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("系统消息", ((TextView) row.findViewById(R.id.tv_system_info_title)).getText().toString());
        TextView content = row.findViewById(R.id.tv_system_info_content);
        assertEquals("欢迎来到抓娃娃，看看规则", content.getText().toString());
        // The content is a Spanned carrying a URLSpan; links[0] is its first link, so this throws
        // if the text carries no link.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("http://localhost:18080/rule/index.html", links[0].getURL());
        // Checked through the same formatter the app uses, applied to the raw timestamp
        // 1700000000, so the expected text follows the formatter's output.
        assertEquals(TimeFormatter.formatTime(1700000000),
                ((TextView) row.findViewById(R.id.tv_system_info_time)).getText().toString());

        // pull up: page 1 is empty and adds nothing; pull down: page 0 again replaces the list
        int[] changes = {0};
        // Counts onChanged calls, so each await below waits for exactly one more adapter
        // notification instead of a fixed delay.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        mailbox.onPullUpToRefresh(mailbox.ptrInfoListview);
        await(() -> changes[0] == 1);
        // pageIndex moves to 1 even though page 1 came back empty, and the row count stays at 2.
        assertEquals(1, mailbox.pageIndex);
        assertEquals(2, list.getAdapter().getCount());
        mailbox.onPullDownToRefresh(mailbox.ptrInfoListview);
        await(() -> changes[0] == 2);
        // The pull-down resets pageIndex to 0 and replaces the rows instead of appending them: 2
        // rows, not 4.
        assertEquals(0, mailbox.pageIndex);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void emptyMailboxShowsTheEmptyTip() {
        // No request is made: an empty list with a null second argument goes straight to the
        // display path.
        mailbox.showSystemInfo(new ArrayList<>(), null);
        assertEquals(mailbox.getString(R.string.message_empty_tip), progressText());
    }
}
