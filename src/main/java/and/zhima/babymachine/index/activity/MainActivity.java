/*
 * Runs the home screen: a banner carousel, a category TabLayout tied to a ViewPager of fragments,
 * a pull-to-refresh container and bottom-bar shortcuts to web pages and other screens. initArgs
 * checks for an upgrade, creates the InfoHandler presenter and a quiz presenter, binds the message
 * service and requests home data and sign-in status. Results come back through the IndexHomeView
 * callbacks showHome, showSignInStatus, showWeekMonthCard and showLiveRoomInfo. A sign-in status
 * result leads to the week/month card query, either right away or after the sign-in dialog is
 * dismissed. Dialogs are held in fields so onDestroy can dismiss them and unbind the service.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.handlers.InfoHandler;
import and.zhima.babymachine.index.adapter.FragmentMainAdapter;
import and.zhima.babymachine.index.share.IndexHomeView;
import and.zhima.babymachine.index.model.AppNetConfigBean;
import and.zhima.babymachine.index.model.InfoDataBean;
import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.index.model.SignInStatusBean;
import and.zhima.babymachine.index.model.TagBean;
import and.zhima.babymachine.index.model.WeekMonthBean;
import and.zhima.babymachine.index.model.http.WeekMonthCardData;
import and.zhima.babymachine.index.widget.dialog.ConfirmDialgBuilder;
import and.zhima.babymachine.index.widget.dialog.SignInDialog;
import and.zhima.babymachine.index.widget.dialog.WeekAndMonthCardDialog;
import and.zhima.babymachine.library.bigkoo.convenientbanner.ConvenientBanner;
import and.zhima.babymachine.library.bigkoo.convenientbanner.holder.BannerViewHolder;
import and.zhima.babymachine.library.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import and.zhima.babymachine.library.bigkoo.convenientbanner.listener.OnItemClickListener;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.question.QuestionHttpBusiness;
import and.zhima.babymachine.question.activity.QuestionIndexActivity;
import and.zhima.babymachine.question.activity.QuestionLiveMediaActivity;
import and.zhima.babymachine.question.presenter.QuestionIndexPresenter;
import and.zhima.babymachine.question.model.QuestionIndexBean;
import and.zhima.babymachine.question.view.IQuestionIndexView;
import and.zhima.babymachine.service.BroadcastMessageService;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.Utils;
import com.efeizao.feizao.library.util.TimeFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * 主界面Activity
 */
public class MainActivity extends BaseFragmentActivity implements IndexHomeView,
        OnItemClickListener {

    /**
     * Auto-turn period of the banner carousel in milliseconds, passed to startTurning.
     */
    private static final int BANNER_INTERVAL = 3000;
    /**
     * Category config read from AppNetConfig in initTabs; when it is null, a single "all" tag is
     * used instead.
     */
    private AppNetConfigBean.Cate cate;

    @BindView(R.id.rl_main_top_bar)
    RelativeLayout rlMainTopBar;
    @BindView(R.id.iv_main_top_right_set)
    ImageView ivMainTopRightSet;

    @BindView(R.id.sry_main_list)
    SmartRefreshLayout sryMainList;
    @BindView(R.id.banner_main)
    ConvenientBanner<InfoDataBean.Banner> bannerMain;
    @BindView(R.id.ty_main_tab)
    TabLayout tyMainTab;
    @BindView(R.id.vp_main_content)
    ViewPager vpMainContent;
    @BindView(R.id.iv_main_bottom_shop)
    ImageView mIvMainBottomShop;

    @BindView(R.id.rl_main_bottom_bar)
    View rlMainBottomBar;
    @BindView(R.id.iv_main_bottom_recharge)
    ImageView ivMainBottomRecharge;
    @BindView(R.id.iv_main_bottom_info)
    ImageView ivMainBottomInfo;
    @BindView(R.id.iv_main_bottom_baby)
    ImageView ivMainBottomBaby;
    @BindView(R.id.iv_main_bottom_info_unread)
    ImageView ivMainBottomInfoUnRead;
    @BindView(R.id.iv_main_question)
    ImageView ivMainQuestion;

    /**
     * One tag per ViewPager page, in page order; onPageSelected indexes it by position, so it must
     * stay the same length as the tabs and the adapter's pages.
     */
    private List<TagBean> tagList = new ArrayList<>();
    private FragmentMainAdapter mainAdapter;
    private List<ShareBean> shareList;
    // 系统消息相关（推送）
    protected BroadcastMessageService broadcastMessageService;
    /**
     * Banners last shown by showHome; onItemClick indexes into it by carousel position, and it
     * stays null until showHome gets a non-null list with an empty message.
     */
    private List<InfoDataBean.Banner> bannerList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_game;
    }

    @Override
    protected void initData() {
        super.initData();
        bannerMain.setPageIndicator(
                new int[]{R.drawable.icon_circle_focus_on, R.drawable.icon_circle_focus_off})
                .startTurning(BANNER_INTERVAL);
        // 重新计算banner图的高度
        ViewGroup.LayoutParams layoutParams = bannerMain.getLayoutParams();
        // Keeps a 1080:442 aspect ratio over the screen width minus 16dp; e.g. a 1080px-wide
        // screen where dpToPx(16) returns 48 gives (1080-48)*442/1080 = 422 px, with integer
        // division dropping the .35.
        layoutParams.height = (FeizaoApp.metrics.widthPixels - Utils.dpToPx(16)) * 442 / 1080;
        bannerMain.setLayoutParams(layoutParams);
        // 初始化tab以及viewpager
        initTabs();
    }

    /**
     * Builds one tab per configured tag and hands the same tag list to the adapter, then opens the
     * default tag's page.
     */
    private void initTabs() {
        // 默认选中索引
        int selectedIndex = 0;
        cate = AppNetConfig.getInstance().cate;
        if (cate != null) {
            for (int i = 0; i < cate.getTagList().size(); i++) {
                TagBean tag = cate.getTagList().get(i);
                tyMainTab.addTab(
                        tyMainTab.newTab().setText(tag.getTagName()).setTag(tag.getTagId())
                );
                // If several tags share the default id, the last one wins; if none match,
                // selectedIndex stays 0 and the first tab opens.
                if (tag.getTagId() == cate.getDefaultTagId()) {
                    selectedIndex = i;
                }
            }
            // tagList takes the config's list, so it lines up index for index with the tabs added
            // in the loop.
            tagList = cate.getTagList();
        } else {
            // Without config there is one tab with tag id 0 and a matching TagBean, so tagList
            // still has an entry for the single page.
            tyMainTab.addTab(
                    tyMainTab.newTab().setText(R.string.index_live_tag_all).setTag(0)
            );
            tagList.add(new TagBean(0, getString(R.string.index_live_tag_all),
                    TagBean.Companion.getTAG_TYPE()));
        }
        // More than five tags make the tab strip scroll; five or fewer share the width in
        // MODE_FIXED.
        tyMainTab.setTabMode(tagList.size() > 5 ?
                TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // 申明成绑定
        tyMainTab.setupWithViewPager(vpMainContent);
        mainAdapter = new FragmentMainAdapter(getSupportFragmentManager());
        // 添加标签
        mainAdapter.setTags(tagList);
        // 查看页面预加载策略
        vpMainContent.setAdapter(mainAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        vpMainContent.setOffscreenPageLimit(3);
        // 定位到默认显示的
        tyMainTab.getTabAt(selectedIndex).select();
        // Both the tab and the page are set to the same index so they start in step.
        vpMainContent.setCurrentItem(selectedIndex);
    }

    // 升级提示框
    private Dialog upgradeDialog;

    /**
     * Shows an upgrade prompt only when the server's version code is higher than the installed
     * one, rendering upgradeText as HTML.
     */
    private void checkUpgrade() {
        if (AppNetConfig.getInstance().versionCode > Utils.getVersionCode(this)) {
            Spanned confirmText;
            // Older systems get the single-argument fromHtml; from N_MR1 on, the flags overload
            // with CSS colors is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                confirmText = Html.fromHtml(AppNetConfig.getInstance().upgradeText,
                        Html.FROM_HTML_OPTION_USE_CSS_COLORS);
            } else {
                confirmText = Html.fromHtml(AppNetConfig.getInstance().upgradeText);
            }
            // Forced upgrade passes no cancel button, and its confirm listener opens the upgrade
            // page without dismissing, so the prompt is still there when the user comes back.
            if (AppNetConfig.getInstance().upgrade) { // 强制升级
                upgradeDialog = ConfirmDialgBuilder.createConfirmDialog(this, confirmText,
                        getString(R.string.determine),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 打开升级web页面
                                WebViewActivity.start(activity, AppNetConfig.getInstance().upgradeLink);
                                // 不关闭当前提示
                            }
                        },
                        null,
                        null);
            } else { // 非强制升级
                // Optional upgrade: confirm opens the upgrade page, cancel dismisses the dialog.
                upgradeDialog = ConfirmDialgBuilder.createConfirmDialog(this, confirmText,
                        getString(R.string.determine),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WebViewActivity.start(activity, AppNetConfig.getInstance().upgradeLink);
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // The bundle is not read; the upgrade check runs first, before the presenters exist.
        checkUpgrade();
        presenter = new InfoHandler(this);
        //答题
        questionPresenter = new QuestionIndexPresenter(new IQuestionIndexView() {
            @Override
            public void questionIndex(@Nullable QuestionIndexBean indexBean, @Nullable String message) {
                if (indexBean != null) {
                    questionIndexBean = indexBean;
                    // Status 0 (not started) goes straight to the live quiz once the time left
                    // falls within the countdown, e.g. eventTime 1000, nowTime 900,
                    // countDownDuration 120 gives 100 <= 120; otherwise the index screen opens.
                    // Status 1 opens the live screen, -1 the index screen, and any other status or
                    // a null bean opens nothing.
                    if (questionIndexBean.status == 0) {
                        //未开始
                        if (questionIndexBean.eventTime
                                - questionIndexBean.nowTime <= questionIndexBean.countDownDuration) {
                            QuestionLiveMediaActivity.Companion.startActivity(activity, questionIndexBean);
                        } else {
                            QuestionIndexActivity.Companion.startActivity(activity, questionIndexBean);
                        }
                    } else if (questionIndexBean.status == 1) {
                        //已开始
                        QuestionLiveMediaActivity.Companion.startActivity(activity, questionIndexBean);
                    } else if (questionIndexBean.status == -1) {
                        //结束
                        QuestionIndexActivity.Companion.startActivity(activity, questionIndexBean);
                    }
                }

            }
        });

        // 绑定服务
        bindService(new Intent(this, BroadcastMessageService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        // The quiz entry is shown only when the server config enables it.
        if (AppNetConfig.getInstance().isShowQuestion) {
            ivMainQuestion.setVisibility(View.VISIBLE);
        } else {
            ivMainQuestion.setVisibility(View.GONE);
        }
        // Must come after presenter is created above, because the callbacks are built around it.
        loadData();
    }

    private QuestionIndexPresenter questionPresenter;
    private QuestionIndexBean questionIndexBean;

    /**
     * Sends two independent requests whose results arrive in showHome and showSignInStatus;
     * refresh and load-more call this too, so each pull also re-queries sign-in status and can
     * show the sign-in dialog again.
     */
    private void loadData() {
        // 加载首页数据
        IndexApi.getIndexInfo(this, new InfoHandler.InfoCallback(presenter));
        // 查询签到状态
        IndexApi.getSignInStatus(this, new InfoHandler.SignInStatusCallback(presenter));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Banner taps arrive in onItemClick.
        bannerMain.setOnItemClickListener(this);
        // tab切换时viewpager跟随切换
        tyMainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpMainContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 切换viewpager时跟随切换tab
        vpMainContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tyMainTab.getTabAt(position).select();
                // Each page change, swipe or tab tap, sends an analytics event for the tag at that
                // position, so tagList must cover every page index.
                trackTagClick(tagList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 刷新和加载listener
        sryMainList.setOnRefreshLoadmoreListener(
                new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Refresh resets the current page's paging and load-more advances it; both
                        // then reload through loadData, and showHome ends the spinner.
                        mainAdapter.createFragment(vpMainContent.getCurrentItem()).resetPage();
                        loadData();
                    }

                    @Override
                    public void onLoadmore(RefreshLayout refreshLayout) {
                        mainAdapter.createFragment(vpMainContent.getCurrentItem()).nextPage();
                        loadData();
                    }
                }
        );
    }

    /**
     * Maps a tag to an analytics event name: rank-type tags get the weekly leaderboard event,
     * otherwise ids 0 to 4 have fixed names, and any other id leaves the name empty, which is
     * still passed to onEvent.
     */
    private void trackTagClick(TagBean tagBean) {
        int tagId = tagBean.getTagId();
        int type = tagBean.getType();
        String tagName = "";
        if (TagBean.Companion.getTAG_TYPE_RANK() == type) {
            tagName = "ClickWeeklyLeaderboardsButtonOfCategoryNavigation";
        } else {
            switch (tagId) {
                case 0:
                    tagName = "ClickAllProductButtonOfCategoryNavigation";
                    break;
                case 1:
                    tagName = "ClickNewProductButtonOfCategoryNavigation";
                    break;
                case 2:
                    tagName = "ClickDiscountedProductButtonOfCategoryNavigation";
                    break;
                case 3:
                    tagName = "ClickPopularProductButtonOfCategoryNavigation";
                    break;
                case 4:
                    tagName = "ClickPraticalProductButtonOfCategoryNavigation";
                    break;
            }
        }
        OperationHelper.onEvent(FeizaoApp.mContext, tagName);
    }

    @OnClick({R.id.iv_main_top_right_set, R.id.iv_main_bottom_recharge,
            R.id.iv_main_bottom_info, R.id.iv_main_bottom_baby, R.id.iv_main_bottom_shop, R.id.iv_main_question})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_top_right_set:
                SettingActivity.start(this);
                break;
            case R.id.iv_main_bottom_recharge: // 充值页面
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickRechargeCenterButtonOfHome");
                WebViewActivity.start(activity,
                        WebConstants.getRedirectWebUrl(WebConstants.RECHARGE_WEB_URL));
                break;
            case R.id.iv_main_bottom_info: // 系统消息
                // The unread dot is hidden at once; showHome sets it again from server data on the
                // next load.
                ivMainBottomInfoUnRead.setVisibility(View.GONE);
                SystemInfoActivity.start(this);
                break;
            case R.id.iv_main_bottom_baby: // 我的战利品
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickMyDollButton");
                WebViewActivity.start(this,
                        WebConstants.getRedirectWebUrl(WebConstants.MY_BABY_WEB_URL));
                break;
            case R.id.iv_main_bottom_shop: // 积分商城
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickPointsMallButtonOfHome");
                // The shop builds its URL with getFullWebMDomain instead of getRedirectWebUrl and
                // passes an extra true flag to WebViewActivity.
                WebViewActivity.start(this, WebConstants.getFullWebMDomain(WebConstants.SHOPPING_WEB_URL), true);
                break;
            case R.id.iv_main_question:
                // Only requests the quiz index; the screen to open is chosen later in the
                // IQuestionIndexView callback set up in initArgs.
                QuestionHttpBusiness.getQuestionIndex(this,
                        new QuestionIndexPresenter.QuestionIndexCallback(questionPresenter));
                break;
        }
    }

    // 两秒内再按一次返回键退出应用
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // First press shows the tip and sets the flag; a TimerTask clears it 2000 ms later on the
        // Timer's own thread, and a second press before that finishes the activity.
        if (!backPressedOnce) {
            ToastUtils.show(FeizaoApp.mContext, R.string.index_exit_app_tip);
            backPressedOnce = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            finish();
            // System.exit ends the whole app process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event straight to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(int position) {
        OperationHelper.onEvent(FeizaoApp.mContext, "ClickBanner");
        // position indexes bannerList from showHome; redirect returns a type string, and only the
        // room type leads to a live-info request whose result arrives in showLiveRoomInfo.
        InfoDataBean.Banner banner = bannerList.get(position);
        String redirectType = banner.redirect(this);
        if (!TextUtils.isEmpty(redirectType)
                && InfoDataBean.Banner.Companion.getTYPE_ROOM().equals(redirectType)) {
            LiveApi.getLiveInfo(this, banner.getRedirectInfo(),
                    new InfoHandler.LiveInfoCallback(presenter));
        }
    }

    /**
     * Held, along with the card dialog below, so onDestroy can dismiss whichever is still open.
     */
    private BaseDialog signInDialog;
    private BaseDialog weekMonthCardDialog;

    /**
     * 消息服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            broadcastMessageService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to BroadcastBinder to reach the service; broadcastMessageService
            // is non-null only between connect and disconnect.
            broadcastMessageService = ((BroadcastMessageService.BroadcastBinder) service)
                    .getService();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initArgs.
        unbindService(serviceConnection);
        if (signInDialog != null) {
            signInDialog.dismiss();
            signInDialog = null;
        }
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        if (weekMonthCardDialog != null) {
            weekMonthCardDialog.dismiss();
            weekMonthCardDialog = null;
        }
    }

    /**
     * A non-empty msg means the home request failed: it is shown as a toast and the banners are
     * left as they were. Otherwise the banner list is applied.
     */
    @Override
    public void showHome(List<InfoDataBean.Banner> banners, List<ShareBean> shares, boolean
            unreadMsg, String msg) {
        // 结束刷新和加载
        sryMainList.finishRefresh();
        sryMainList.finishLoadmore();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(FeizaoApp.mContext, msg);
        } else { // 属于正常业务数据
            if (banners != null) {
                // An empty list hides the carousel but still replaces bannerList and the pages, so
                // the two stay the same size.
                bannerMain.setVisibility(banners.size() > 0 ? View.VISIBLE : View.GONE);
                bannerList = banners;
                bannerMain.setPages(new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, banners);
            } else {
                bannerMain.setVisibility(View.GONE);
            }
        }
        // Shares and the unread dot are applied even when msg reported a failure.
        this.shareList = shares;
        // 显示消息小红点
        ivMainBottomInfoUnRead.setVisibility(unreadMsg ? View.VISIBLE : View.GONE);
        // 设置给适配器分享内容
        mainAdapter.updateShares(this.shareList);
    }

    /**
     * Shows the sign-in dialog only when today's sign-in is not done and the reset time is later
     * than the locally stored signInCloseTime. In every branch the week/month card query follows,
     * right away or once the dialog is dismissed.
     */
    @Override
    public void showSignInStatus(SignInStatusBean signInStatusBean, String msg) {
        if (signInStatusBean != null) {
            // resetTime is parsed with DATE_FORMAT into milliseconds so it can be compared with
            // signInCloseTime.
            long resetTimeMillis = TimeFormatter
                    .toMillis(signInStatusBean.getResetTime(), TimeFormatter.DATE_FORMAT);
            if (!signInStatusBean.getChecked()
                    && resetTimeMillis > AppLocalConfig.getInstance().signInCloseTime) {
                signInDialog = new SignInDialog(this).bindStatus(signInStatusBean);
                signInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 请求查询是否可以领取周卡月卡
                        IndexApi.getRebateStatus(MainActivity.this,
                                new InfoHandler.WeekMonthCardCallback(presenter));
                    }
                });
                signInDialog.show();
            } else {
                IndexApi.getRebateStatus(MainActivity.this,
                        new InfoHandler.WeekMonthCardCallback(presenter));
            }
        } else {
            ToastUtils.show(FeizaoApp.mContext, msg);
            // 请求查询是否可以领取周卡月卡
            IndexApi.getRebateStatus(MainActivity.this,
                    new InfoHandler.WeekMonthCardCallback(presenter));
        }
    }

    /**
     * Collects the week and month cards whose latest time is later than the time AppNetConfig
     * holds for that card type. Cards of any other type are skipped. Null or empty data shows msg
     * instead.
     */
    @Override
    public void showWeekMonthCard(WeekMonthCardData data, String msg) {
        if (data != null && data.data != null && data.data.size() > 0) {
            // 算定需要显示的卡类型
            List<WeekMonthBean> cardList = new ArrayList<>();
            for (WeekMonthBean card : data.data) {
                // E.g. a week card whose parsed time is one day after weekLastestTime passes,
                // while one equal to it does not, since the test is strictly greater.
                if (WeekMonthBean.Companion.getCARD_TYPE_WEEK() == card.getCardType()
                        && TimeFormatter
                        .toMillis(card.getLastestTime(), TimeFormatter.DATE_FORMAT)
                        > AppNetConfig.getInstance().weekLastestTime) {
                    // The card's parsed time is handed to AppNetConfig's weekLastestTime method
                    // before the card is added.
                    AppNetConfig.getInstance().weekLastestTime(TimeFormatter
                            .toMillis(card.getLastestTime(), TimeFormatter.DATE_FORMAT));
                    cardList.add(card);
                } else if (WeekMonthBean.Companion.getCARD_TYPE_MONTH() == card.getCardType()
                        && TimeFormatter
                        .toMillis(card.getLastestTime(), TimeFormatter.DATE_FORMAT)
                        > AppNetConfig.getInstance().monthLastestTime) {
                    AppNetConfig.getInstance().monthLastestTime(TimeFormatter
                            .toMillis(card.getLastestTime(), TimeFormatter.DATE_FORMAT));
                    cardList.add(card);
                }
            }
            if (cardList.size() > 0) {
                // The dialog is built and shown only when at least one card passed the checks
                // above.
                weekMonthCardDialog = new WeekAndMonthCardDialog(activity).showCards(cardList);
                weekMonthCardDialog.show();
            }
        } else {
            ToastUtils.show(FeizaoApp.mContext, msg);
        }
    }

    /**
     * Finishes the calling activity after starting the home screen, so back from home does not
     * return to it.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    // mvp presenter
    private InfoHandler presenter;

    /**
     * Converts the room info into the intent bean the live player expects and starts it from
     * whatever activity FeizaoApp reports on top, not necessarily this one; a null room shows msg
     * instead.
     */
    @Override
    public void showLiveRoomInfo(LiveRoomInfoBean liveRoomInfo, String msg) {
        if (liveRoomInfo != null) {
            LiveIntentRoomInfoBean intentBean = new LiveIntentRoomInfoBean();
            intentBean.liveInfoBean = liveRoomInfo.castLiveInfoBean();
            intentBean.shareBeans = liveRoomInfo.getShare();
            // 跳转页面
            LiveMediaPlayerActivity.start(FeizaoApp.getTopActivity().get(), intentBean);
        } else {
            ToastUtils.show(FeizaoApp.mContext, msg);
        }
    }
}
