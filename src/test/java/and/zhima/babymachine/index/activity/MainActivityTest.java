/*
 * Drives MainActivity under Robolectric against the HTTP and room-socket servers that StubServers
 * starts, checking its tabs, room list, rank page, banner, mail dot, sign-in and card dialogs,
 * upgrade prompt, buttons, win toast and back handling. Before each test, setUp logs out, moves
 * the sign-in close time two days ahead, sets both card times to Long.MAX_VALUE and stores a
 * config with no tags, the quiz off and no version. A test that wants tags, dialogs or the quiz
 * button changes these before calling open(). open() keeps the controller so tearDown can settle
 * pending requests and destroy the screen. Started screens are read back from the shadow
 * application's queue through next() or awaitStarted().
 */
package and.zhima.babymachine.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static and.zhima.babymachine.TestSupport.await;
import static and.zhima.babymachine.TestSupport.awaitStarted;
import static and.zhima.babymachine.TestSupport.click;
import static and.zhima.babymachine.TestSupport.login;

import and.zhima.babymachine.R;
import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.handlers.ConfigHandler;
import and.zhima.babymachine.index.handlers.InfoHandler;
import and.zhima.babymachine.index.model.AppNetConfigBean;
import and.zhima.babymachine.index.model.TagBean;
import and.zhima.babymachine.index.model.WebBundleBean;
import and.zhima.babymachine.index.model.http.InfoResultData;
import and.zhima.babymachine.index.model.http.WeekMonthCardData;
import and.zhima.babymachine.index.widget.dialog.SignInDialog;
import and.zhima.babymachine.index.widget.dialog.WeekAndMonthCardDialog;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.network.websocket.WebSocketLiveEngine;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;
import and.zhima.babymachine.question.activity.QuestionIndexActivity;
import and.zhima.babymachine.service.BroadcastMessageService;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.bumptech.glide.Glide;
import com.efeizao.feizao.library.util.TimeFormatter;
import com.lonzh.lib.network.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServers;

/** The home screen against the stand-in servers: tabs, room list, rank, banner, sign-in, cards, upgrade, buttons, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application; its shadow records the started activities, toasts and
     * broadcasts that the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the announcement test, which keeps the controller that bindAnnouncements(true)
     * returns so that tearDown can unbind it.
     */
    private ServiceController<BroadcastMessageService> service;
    /**
     * Set by open(). It stays null in tests that never open MainActivity, such as the rank failure
     * test, which is why tearDown checks for null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Config singletons are written after the servers are up and before any activity exists,
        // because the tests expect open() to read them during setup().
        StubServers.start();
        TestSupport.bindAnnouncements(false);
        AppLocalConfig.getInstance().updateLoginStatus(false);
        // 86400000 ms is one day, so the sign-in close time lands two days ahead. The sign-in test
        // sets it to 0 to let the dialog show.
        AppLocalConfig.getInstance().updateSignInCloseTime(System.currentTimeMillis() + 86400000L * 2);
        // With Long.MAX_VALUE as the last seen card time, no card is newer. The sign-in test sets
        // the week value to 0 to get the week card.
        AppNetConfig.getInstance().weekLastestTime(Long.MAX_VALUE);
        AppNetConfig.getInstance().monthLastestTime(Long.MAX_VALUE);
        // No tags, default tag 0, quiz off and no version: the first test expects a single tab and
        // a hidden quiz button from this config.
        config(null, 0, false, null);
    }

    @After
    public void tearDown() throws Exception {
        // Pending requests are settled before the screen is destroyed, so their replies finish
        // inside this test.
        TestSupport.settle();
        // Destroys only the last opened screen. The upgrade test destroys its first screen itself.
        if (controller != null) {
            controller.destroy();
        }
        if (service != null) {
            service.unbind();
        }
        // the screens' onPause paused Glide app-wide: leave the next test a fresh one
        Glide.tearDown();
    }

    /** the stored server config: tags (null: none), default tag, quiz switch, version (null: none) */
    private static void config(List<TagBean> tags, int defaultTag, boolean quiz, String version) {
        AppNetConfigBean bean = new AppNetConfigBean();
        // Without tags the Cate stays unset, the case that opensWithOneAllTabWithoutCategories
        // checks.
        if (tags != null) {
            bean.setCate(new AppNetConfigBean.Cate());
            bean.getCate().setTagList(tags);
            bean.getCate().setDefaultTagId(defaultTag);
        }
        bean.setShowQuestion(quiz);
        bean.setVersion(version);
        // The version code is the version with its dots removed: "9.9.9" gives 999, and a null
        // version gives 0.
        bean.setVersionCode(version == null ? 0 : Long.parseLong(version.replace(".", "")));
        // The upgrade test expects the positive button to open this link and the message to show
        // this text with its bold markup rendered.
        bean.setUpgradeLink("http://localhost:18080/download.html");
        bean.setUpgradeText("<b>新版本</b>");
        AppNetConfig.getInstance().updateInfo(bean);
    }

    /**
     * setup() runs create, start and resume. Calling open() again replaces the kept controller, so
     * destroy the earlier screen first.
     */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the first attached fragment of the type. A missing page throws AssertionError
     * instead of returning null, so the test fails at that point.
     */
    private <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pops one started intent, or returns null when nothing was started. Each call consumes an
     * intent, so assertNull(next()) depends on the earlier intents having been taken.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the WebBundleBean that WebViewActivity intents carry and URL-decodes its address as
     * UTF-8, so the asserts compare plain paths.
     */
    private static String url(Intent intent) throws Exception {
        return URLDecoder.decode(((WebBundleBean) intent.getSerializableExtra(WebViewActivity.EXTRA_WEB_INFO)).getUrl(), "UTF-8");
    }

    /**
     * Looks only at the most recent dialog. It returns null if that dialog has another type or is
     * closed, even when an older dialog of the type is still showing.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
    }

    @Test
    public void opensWithOneAllTabWithoutCategories() throws Exception {
        MainActivity main = open();
        assertEquals(1, main.tyMainTab.getTabCount());
        assertEquals("全部", main.tyMainTab.getTabAt(0).getText().toString());
        LiveListFragment list = page(main, LiveListFragment.class);
        // The first tab's list holds three rows once its request returns. The layout must also
        // have reached the success state.
        await(() -> list.rlvLiveList.getAdapter().getItemCount() == 3);
        assertEquals(SuperLoadingLayout.STATE_SUCCESS, list.slyLiveList.getCurrentState());
        // Hidden because setUp's config turns the quiz off.
        assertEquals(View.GONE, main.ivMainQuestion.getVisibility());
    }

    @Test
    public void tabsComeFromTheServerConfigAndTheRankTabShowsMyRank() throws Exception {
        // Fetches the server config through ConfigHandler and waits until its categories are
        // stored, so the screen builds its tabs from them and not from setUp's empty config.
        IndexApi.getConfig(app, new ConfigHandler.ConfigCallback(new ConfigHandler()));
        await(() -> AppNetConfig.getInstance().cate != null);
        // A session is needed so the rank page can show the user's own place.
        login();
        MainActivity main = open();
        assertEquals(3, main.tyMainTab.getTabCount());
        assertEquals("周榜", main.tyMainTab.getTabAt(2).getText().toString());
        assertEquals(0, main.vpMainContent.getCurrentItem());
        assertEquals(View.VISIBLE, main.ivMainQuestion.getVisibility());
        // Selecting the third tab must move the pager to page 2.
        main.tyMainTab.getTabAt(2).select();
        assertEquals(2, main.vpMainContent.getCurrentItem());

        IndexRankFragment rank = page(main, IndexRankFragment.class);
        await(() -> rank.mRlvIndexRank.getAdapter().getItemCount() == 3);
        // Accepts any place from 1 to 3 in the rank line.
        assertTrue(rank.mTvIndexRankMeNum.getText().toString().matches("当前排名：[1-3] 名"));
        assertEquals(SuperLoadingLayout.STATE_SUCCESS, rank.mSlyIndexRank.getCurrentState());
        click(rank.mBtnIndexRankRule);
        // The rule button opens a web page. Its decoded address must end with the rule path.
        assertTrue(url(next()).endsWith("/rule/index.html"));
    }

    @Test
    public void aRankFailureWithNothingShownOffersRetry() throws Exception {
        // The fragment is hosted alone in a plain FragmentActivity, and commitNow attaches it
        // synchronously so its views exist before showRankList is called.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexRankFragment rank = new IndexRankFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        // Null lists with a message, and nothing shown yet, give the error state. Tapping the
        // retry text reloads the rank until it succeeds.
        rank.showRankList(null, null, "网络不给力");
        assertEquals(SuperLoadingLayout.STATE_ERROR, rank.mSlyIndexRank.getCurrentState());
        rank.mSlyIndexRank.findViewById(R.id.tv_error_state).performClick();
        await(() -> rank.mSlyIndexRank.getCurrentState() == SuperLoadingLayout.STATE_SUCCESS);
    }

    @Test
    public void theDefaultTagIsSelected() {
        // Three tags with default id 1. Tag 1 is at position 1, so the pager must open on page 1
        // and not page 0.
        config(Arrays.asList(new TagBean(0, "全部", 0), new TagBean(1, "新品", 0), new TagBean(9, "周榜", 1)), 1, true, null);
        MainActivity main = open();
        assertEquals(1, main.vpMainContent.getCurrentItem());
        assertTrue(main.tyMainTab.getTabAt(1).isSelected());
    }

    @Test
    public void roomRowsOpenFreeRoomsAndPagesLoad() throws Exception {
        MainActivity main = open();
        LiveListFragment list = page(main, LiveListFragment.class);
        RecyclerView rows = list.rlvLiveList;
        await(() -> rows.getAdapter().getItemCount() == 3);
        // Creates and binds a holder directly for row 0, then rebinds the same holder to row 2
        // below, so texts and clicks can be checked without laying out the list.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("皮卡丘", ((TextView) row.itemView.findViewById(R.id.tv_live_list_name)).getText().toString());
        assertEquals("20币/次", ((TextView) row.itemView.findViewById(R.id.tv_live_list_price)).getText().toString());
        assertEquals("空闲", ((TextView) row.itemView.findViewById(R.id.tv_live_list_status)).getText().toString());
        // A free room starts LiveMediaPlayerActivity, with room 101 in the bundle_room_info extra.
        click(row.itemView);
        Intent room = next();
        assertEquals(LiveMediaPlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", ((LiveIntentRoomInfoBean) room.getSerializableExtra("bundle_room_info")).liveInfoBean.getRid());

        // Row 2 is under maintenance. Its click must start nothing and toast the stop tip.
        rows.getAdapter().bindViewHolder(row, 2);
        assertEquals("维护中", ((TextView) row.itemView.findViewById(R.id.tv_live_list_status)).getText().toString());
        click(row.itemView);
        assertNull(next());
        assertEquals(app.getString(R.string.index_machine_stop_tip), ShadowToast.getTextOfLatestToast());

        // load more appends page 1 (empty); refresh replaces the list with page 0
        AtomicInteger loads = new AtomicInteger();
        // Counts onChanged calls, which the test treats as one per finished load.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads.incrementAndGet();
            }
        });
        // Load more must raise one change and stop loading. The count stays at 3 because the
        // appended page is empty.
        main.sryMainList.autoLoadmore();
        await(() -> loads.get() == 1 && !main.sryMainList.isLoading());
        assertEquals(3, rows.getAdapter().getItemCount());
        // The refresh raises the second change and replaces the list with page 0, which again has
        // three rows.
        main.sryMainList.autoRefresh();
        await(() -> loads.get() == 2 && !main.sryMainList.isRefreshing());
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyTagShowsEmptyAndAFailureShowsRetry() throws Exception {
        // A single tag 5, which is also the default, so the only list loads tag 5 and ends empty.
        config(Arrays.asList(new TagBean(5, "空", 0)), 5, false, null);
        MainActivity main = open();
        LiveListFragment list = page(main, LiveListFragment.class);
        await(() -> list.slyLiveList.getCurrentState() == SuperLoadingLayout.STATE_EMPTY);
        // Called directly with null data and a message, the list shows the error state and toasts
        // the message. Retry goes through loading and back to empty.
        list.showLiveList(null, "网络不给力");
        assertEquals(SuperLoadingLayout.STATE_ERROR, list.slyLiveList.getCurrentState());
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        list.slyLiveList.findViewById(R.id.tv_error_state).performClick();
        assertEquals(SuperLoadingLayout.STATE_LOADING, list.slyLiveList.getCurrentState());
        await(() -> list.slyLiveList.getCurrentState() == SuperLoadingLayout.STATE_EMPTY);
    }

    @Test
    public void bannerTurnsFollowsItsRedirectsAndTheMailDotShows() throws Exception {
        AtomicReference<InfoResultData> info = new AtomicReference<>();
        // Fetches the same index info the screen loads, so the mail dot can be compared with its
        // newMessage flag.
        IndexApi.getIndexInfo(app, (success, code, message, result) -> info.set((InfoResultData) result));
        MainActivity main = open();
        // The banner's child 0 is its ViewPager and child 1 is the dot row. Two dots mean two
        // banner pages.
        ViewGroup pager = (ViewGroup) main.bannerMain.getChildAt(0);
        ViewGroup dots = (ViewGroup) main.bannerMain.getChildAt(1);
        await(() -> info.get() != null && dots.getChildCount() == 2);
        assertEquals(View.VISIBLE, main.bannerMain.getVisibility());
        assertEquals(info.get().data.getNewMessage() ? View.VISIBLE : View.GONE,
                main.ivMainBottomInfoUnRead.getVisibility());
        assertEquals(R.drawable.icon_circle_focus_on, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Advancing the main looper by 3100 ms lets the banner turn once, to page 1, and moves the
        // focus to the second dot.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        assertEquals(R.drawable.icon_circle_focus_on, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        // pages are made in order: 0 is the web banner, 1 the room banner (room 101)
        click(pager.getChildAt(0));
        assertEquals("http://localhost:18080/activity/invite.html", url(next()));
        click(pager.getChildAt(1));
        Intent room = awaitStarted();
        assertEquals("101", ((LiveIntentRoomInfoBean) room.getSerializableExtra("bundle_room_info")).liveInfoBean.getRid());

        // a success whose reply carries no data leaves the home as it was
        new InfoHandler.InfoCallback(new InfoHandler(main)).onCallback(true, "0", null, new InfoResultData());
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.bannerMain.getVisibility());

        // The third argument of showHome sets the unread mail dot. Tapping the mail button hides
        // the dot and opens SystemInfoActivity.
        main.showHome(null, null, true, null);
        assertEquals(View.VISIBLE, main.ivMainBottomInfoUnRead.getVisibility());
        click(main.ivMainBottomInfo);
        assertEquals(View.GONE, main.ivMainBottomInfoUnRead.getVisibility());
        assertEquals(SystemInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signInMarksTheDayThenTheWeekCardShowsOnce() throws Exception {
        // Zero for both times lets the sign-in dialog show on open and the week card follow it.
        AppLocalConfig.getInstance().updateSignInCloseTime(0);
        AppNetConfig.getInstance().weekLastestTime(0);
        login();
        // Balance before signing in. The first day's sign-in must add 10 to it.
        long balance = UserInfoConfig.getInstance().balance;
        MainActivity main = open();
        await(() -> shown(SignInDialog.class) != null);
        SignInDialog signIn = shown(SignInDialog.class);
        View first = signIn.findViewById(R.id.widget_signin_dialog_date_1);
        View seventh = signIn.findViewById(R.id.widget_signin_dialog_date_7);
        assertEquals("第七天", ((TextView) seventh.findViewById(R.id.tv_signin_dialog_date_title)).getText().toString());
        assertEquals("+ 50", ((TextView) seventh.findViewById(R.id.tv_signin_dialog_date_coin)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.iv_signin_dialog_signed).getVisibility());

        View button = signIn.findViewById(R.id.btn_signin_dialog_signin);
        click(button);
        // The button turns disabled once the sign-in reply has been handled. Only then are the day
        // mark and the balance checked.
        await(() -> !button.isEnabled());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_signin_dialog_signed).getVisibility());
        assertEquals(balance + 10, UserInfoConfig.getInstance().balance);

        // Closing stores the close time as the current time, checked to be within the last 60000
        // ms.
        click(signIn.findViewById(R.id.iv_signin_dialog_close));
        assertFalse(signIn.isShowing());
        assertTrue(AppLocalConfig.getInstance().signInCloseTime > System.currentTimeMillis() - 60000);
        await(() -> shown(WeekAndMonthCardDialog.class) != null);
        Dialog cards = shown(WeekAndMonthCardDialog.class);
        View week = cards.findViewById(R.id.wmy_first);
        assertEquals(View.VISIBLE, week.getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.wmy_second).getVisibility());
        assertEquals("周卡返利", ((TextView) week.findViewById(R.id.stv_week_month_title)).getText().toString());
        assertEquals("周卡共7天，累计返还140币", ((TextView) week.findViewById(R.id.tv_week_month_subtitle)).getText().toString());
        // Seeing the card stores its time, so weekLastestTime must equal the card's date parsed
        // with DATE_FORMAT.
        assertEquals(TimeFormatter.toMillis("2024-01-01 00:00:00", TimeFormatter.DATE_FORMAT),
                AppNetConfig.getInstance().weekLastestTime);

        // the same card again is not newer than the one seen: no second dialog
        AtomicReference<WeekMonthCardData> again = new AtomicReference<>();
        // Fetches the rebate status again, which returns the same card. Showing it must add no
        // dialog, because its time is not after the stored one.
        IndexApi.getRebateStatus(app, (success, code, message, result) -> again.set((WeekMonthCardData) result));
        await(() -> again.get() != null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.showWeekMonthCard(again.get(), null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aNewerVersionAsksToUpgradeForcedOrNot() throws Exception {
        // Version "9.9.9" gives versionCode 999 through config(). With upgrade true, the prompt
        // has no negative button.
        config(null, 0, false, "9.9.9");
        AppNetConfig.getInstance().upgrade = true;
        MainActivity main = open();
        Dialog forced = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals("新版本", ((TextView) forced.findViewById(R.id.tv_confirm_dialog_message)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.negative).getVisibility());
        // The positive button opens the download link, but the forced dialog stays showing.
        click(forced.findViewById(R.id.positive));
        assertEquals("http://localhost:18080/download.html", url(next()));
        assertTrue(forced.isShowing());
        // The first screen is destroyed here. The second open() replaces the controller, which
        // tearDown then destroys.
        controller.destroy();

        AppNetConfig.getInstance().upgrade = false;
        open();
        // With upgrade false the latest dialog offers a negative button, and tapping it closes the
        // dialog.
        Dialog optional = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        click(optional.findViewById(R.id.negative));
        assertFalse(optional.isShowing());
    }

    @Test
    public void buttonsOpenTheirPages() throws Exception {
        // Quiz on, so the quiz button is visible. The other buttons each open a WebViewActivity
        // address or SettingActivity.
        config(null, 0, true, null);
        MainActivity main = open();
        click(main.ivMainTopRightSet);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        click(main.ivMainBottomRecharge);
        assertTrue(url(next()).endsWith("/recharge/index.html"));
        click(main.ivMainBottomBaby);
        assertTrue(url(next()).endsWith("/clipDoll/index.html#/myDoll"));
        click(main.mIvMainBottomShop);
        assertEquals("http://localhost:18080/dbmall", url(next()));

        // the quiz button (MainActivityQuizTest: not started); a quiz that is over opens its index
        assertEquals(View.VISIBLE, main.ivMainQuestion.getVisibility());
        // A quiz start one hour in the past (current seconds minus 3600) makes the button open
        // QuestionIndexActivity. Resetting the start to 0 afterwards restores the server's
        // default.
        StubServers.api().setQuizStart(System.currentTimeMillis() / 1000 - 3600);
        click(main.ivMainQuestion);
        assertEquals(QuestionIndexActivity.class.getName(), awaitStarted().getComponent().getClassName());
        StubServers.api().setQuizStart(0);
    }

    @Test
    public void theBoundServiceAnnouncesAWinAsAToast() throws Exception {
        login();
        // The win in room 102 is played before the service is bound and the screen is opened.
        win("102");
        service = TestSupport.bindAnnouncements(true);
        MainActivity main = open();
        assertTrue(main.broadcastMessageService != null);
        String text = "小娃娃" + app.getString(R.string.index_broadcast_message);
        // The win toast uses its own view, so each shown toast's content view is searched for the
        // expected text. Toasts without a view are skipped.
        await(() -> {
            for (Toast toast : shadowOf(app).getShownToasts()) {
                View content = toast.getView() == null ? null
                        : toast.getView().findViewById(R.id.tv_common_system_message_toast_content);
                if (content != null && text.equals(((TextView) content).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** a game in the room that wins: paid, started on the room socket, grabbed */
    private void win(String rid) throws Exception {
        // A balance of 100 lets the game be paid for. The payment reply must start with code 0.
        StubServers.api().setBalance(100);
        AtomicReference<String> paid = new AtomicReference<>();
        LiveApi.startGame(app, rid, (success, code, message, result) -> paid.set(code + " " + message));
        await(() -> paid.get() != null);
        assertTrue(paid.get(), paid.get().startsWith("0 "));
        // The connection handler adds to this list while the test reads it, hence a copy-on-write
        // list.
        List<String> answers = new CopyOnWriteArrayList<>();
        WebSocketLiveEngine room = new WebSocketLiveEngine.Builder(new WebSocketConnectionHandler() {
            @Override
            public void onOpen() {
                answers.add("\"open\"");
            }

            @Override
            public void onTextMessage(String payload) {
                answers.add(payload);
            }
        }).build();
        // The room socket address carries the PHPSESSID session cookie, the user id and the room
        // id.
        room.start("ws://localhost:" + StubServers.ROOM_PORT + "/?sid=" + HttpSession.getInstance(app).getCookie("PHPSESSID")
                + "&uid=" + UserInfoConfig.getInstance().uid + "&rid=" + rid);
        // Makes the room server's grab win for this game.
        StubServers.room().setGrabWins(true);
        try {
            await(() -> answers.contains("\"open\""));
            // Each command waits for its reply: initMachine for initSuccess, then grab for
            // onGrabEnd. Then dropOccupyGame is sent.
            for (String[] step : new String[][]{{"initMachine", "initSuccess"}, {"grab", "onGrabEnd"}}) {
                room.sendCommand(step[0]);
                await(() -> answers.toString().contains("\"" + step[1] + "\""));
            }
            room.sendCommand("dropOccupyGame");
        } finally {
            // Restores the grab setting and closes the socket even when a wait fails.
            StubServers.room().setGrabWins(null);
            room.close();
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = open();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the leaving press
        // can be observed. checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The first press only shows the exit tip.
            main.onBackPressed();
            assertEquals(app.getString(R.string.index_exit_app_tip), ShadowToast.getTextOfLatestToast());
            // the first press's window closes on a Timer thread
            Field once = MainActivity.class.getDeclaredField("backPressedOnce");
            once.setAccessible(true);
            await(() -> !once.getBoolean(main));
            main.onBackPressed();
            assertFalse(main.isFinishing());
            // A press inside that window calls exit with status 0, and the screen is finishing.
            assertEquals("exit 0", assertThrows(SecurityException.class, main::onBackPressed).getMessage());
            assertTrue(main.isFinishing());
        } finally {
            // Restores the earlier SecurityManager, even if an assertion failed.
            System.setSecurityManager(before);
        }
    }
}
