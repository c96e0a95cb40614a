/*
 * Transparent screen that shows the share sheet and carries out one share through the Umeng SDK.
 * It starts from a ShareBean passed in the intent. Without one, it fetches share info by type and
 * receives it through showShareInfo. configShare then fills the share fields and either opens
 * ShareDialog or closes the screen. A tap in the dialog maps the item position to a platform and
 * checks that the client app is installed, and doShare sends either a web link or an image. A
 * successful share sets resultCode to RESULT_OK and dismisses the dialog, and every dismissal sets
 * the result and finishes the screen after a short delay.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.constant.Constants;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.handlers.SharePresenter;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.index.share.ShareView;
import and.zhima.babymachine.library.operator.OperationHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;
import com.efeizao.feizao.common.Utils;
import com.efeizao.feizao.ui.ShareDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import tv.zenlemex.baselib.util.ToastUtils;

public class ShareDialogActivity extends BaseFragmentActivity implements ShareView {
    /**
     * Intent extra keys used by the start helpers below and read back in initArgs.
     */
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_ROOM_ID = "roomId";
    public static String EXTRA_SHARE_INFO = "shareInfo";
    /**
     * Created on first use by getShareListener and reused for every later share from this screen.
     */
    protected UMShareListener shareListener;
    /**
     * Stays RESULT_CANCELED unless onResult reports a completed share; the dismiss listener passes
     * it to setResult.
     */
    private int resultCode = RESULT_CANCELED;

    /**
     * Null until configShare runs; the shareTo methods read it, and they are reached only from the
     * dialog that configShare opens.
     */
    private UMShareAPI shareApi = null;
    private ShareDialog shareDialog;
    private int shareType;
    private String roomId;
    private ShareBean shareBean;
    private SharePresenter presenter;
    /**
     * Filled by configShare from the bean or from Constants defaults, then read by doShare and
     * getShareImage.
     */
    protected String shareContent;
    protected String shareTitle;
    protected String shareImg;
    protected String shareUrl;
    /**
     * 1 selects an image-only share that uses shareUrl as the image; any other value sends a web
     * link with title, text and thumbnail.
     */
    protected int shareMode;
    /**
     * A bean delivered through showShareInfo takes precedence. configShare falls back to shareBean only
     * while this is null.
     */
    private ShareBean pendingShareBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it already holds false when the base class's onCreate
        // runs.
        tintStatusBar = false;//状态栏是否染色
        super.onCreate (savedInstanceState);
    }

    @Override
    public int getStatusColor() {
        return android.R.color.transparent;//状态栏颜色
    }

    @Override
    protected int getLayoutId() {
        // -1 instead of a layout resource id; what the user sees comes from the ShareDialog built
        // in showShareDialog.
        return -1;
    }

    @Override
    protected void initArgs(Bundle args) {
        presenter = new SharePresenter(this);
        shareType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // roomId may be null; it is added to the success event only when non-empty.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        shareBean = (ShareBean) getIntent().getSerializableExtra(EXTRA_SHARE_INFO);

        // With no bean in the intent, the info is fetched by shareType (0 if the extra is
        // missing), and the presenter reports back through showShareInfo.
        if (shareBean == null) {
            IndexApi.getShareInfo(this, shareType, new SharePresenter.ShareCallback(presenter));
        } else {
            configShare();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng SDK receives results from the platform client it launched and can
        // fire the share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SDK's resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    protected void showShareDialog() {
        // The dismiss listener is attached here, so any way the dialog closes ends this activity.
        shareDialog = new ShareDialog(activity, new showShareDialogOnItemClickListener(), new DismissFinishListener());
        shareDialog.builder().setCancelable(false).setCanceledOnTouchOutside(true);
        // type 6 shares the user's invite code
        if (shareType == ShareBean.SHARE_TYPE_QUESTION_INVITE) {
            shareDialog.setInviteCode(UserInfoConfig.getInstance().inviteCode);
        }
        shareDialog.show();
    }

    private class showShareDialogOnItemClickListener implements ShareDialog.OnShareItemClickListener {
        @Override
        public void onClick(int position) {
            switch (position) {
                case 0:
                    OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickShareToWechatButton");
                    shareToWechat();
                    break;
                case 1:
                    OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickShareToMomentsButton");
                    shareToMoments();
                    break;
                case 2:
                    OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickShareToWeiboButton");
                    shareToWeibo();
                    break;
                case 3:
                    OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickShareToQQZoneButton");
                    shareToQZone();
                    break;
                case 4:
                    OperationHelper.onEvent(FeizaoApp.mContext, "AndroidClickShareToQQButton");
                    shareToQQ();
                    break;
                default:
                    break;
            }
        }
    }

    private class DismissFinishListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // After 300 ms the current resultCode is set and the screen finishes, so RESULT_OK
            // reaches the caller only if onResult ran before the dialog closed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(resultCode);
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void showShareInfo(@org.jetbrains.annotations.Nullable ShareBean data, @org.jetbrains.annotations.Nullable String msg) {
        // Null data means there is nothing to share, so the screen closes without a dialog; the
        // message is shown as a toast in both cases.
        if (data != null) {
            pendingShareBean = data;
            configShare();
        } else {
            finish();
        }
        ToastUtils.show(FeizaoApp.mContext, msg);
    }

    /**
     * Needs a non-null bean: initArgs calls this only with shareBean set, and showShareInfo only with
     * data set. Mode 1 takes only the URL. Any other mode starts from defaults and takes each
     * non-empty bean field. For example, a bean with just a title keeps the default text and URL,
     * and falls back to the logo image.
     */
    private void configShare() {
        Logger.d(tag, "configPlatforms");
        shareApi = UMShareAPI.get(this);

        // Covers the intent path, where showShareInfo never ran and pendingShareBean is still
        // null.
        if (null == pendingShareBean) {
            pendingShareBean = shareBean;
        }

        // Kept in a field because doShare, called later on a tap, picks the media type from it.
        shareMode = pendingShareBean.getShareMode();
        if (shareMode == 1) {//单纯的图片分享
            shareUrl = pendingShareBean.getShareUrl();
        } else {//完整的分享信息
            // Each field gets its default first, so an empty or null bean value never replaces it.
            shareContent = Constants.SHARE_CONTENT;
            shareTitle = Constants.SHARE_TITLE;
            shareImg = "";
            shareUrl = Constants.SHARE_URL;

            if (!TextUtils.isEmpty(pendingShareBean.getShareContent())) {
                shareContent = pendingShareBean.getShareContent();
            }
            if (!TextUtils.isEmpty(pendingShareBean.getShareUrl())) {
                shareUrl = pendingShareBean.getShareUrl();
            }
            if (!TextUtils.isEmpty(pendingShareBean.getShareTitle())) {
                shareTitle = pendingShareBean.getShareTitle();
            }
            if (!TextUtils.isEmpty(pendingShareBean.getShareImg())) {
                shareImg = pendingShareBean.getShareImg();
            }
        }

        // The dialog opens only when Utils.strBool returns true for the bean's flag; without it the screen closes.
        if (Utils.strBool(pendingShareBean.getShareDialog())) {
            showShareDialog();
        } else {
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    protected void shareToWechat() {
        // Without the client, a toast and the onPlatformNotInstalled hook run, nothing is shared
        // and the dialog stays open.
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(FeizaoApp.mContext, R.string.share_uninstall_weixin_tip);
            onPlatformNotInstalled();
        } else {
            doShare(SHARE_MEDIA.WEIXIN);
            // This social event is logged when the share is handed to the SDK, before its outcome
            // is known.
            UMPlatformData umData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, "lsuserId");
            MobclickAgent.onSocialEvent(activity, umData);
        }
    }

    protected void shareToMoments() {
        // Moments goes through the WeChat client, so it checks the same install as shareToWechat.
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(FeizaoApp.mContext, R.string.share_uninstall_weixin_tip);
            onPlatformNotInstalled();
        } else {
            doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            UMPlatformData umData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, "lsuserId");
            MobclickAgent.onSocialEvent(activity, umData);
        }
    }

    protected void shareToQQ() {
        if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
            ToastUtils.show(FeizaoApp.mContext, R.string.share_uninstall_qq_tip);
            onPlatformNotInstalled();
        } else {
            doShare(SHARE_MEDIA.QQ);
            UMPlatformData umData = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ, "lsuserId");
            MobclickAgent.onSocialEvent(activity, umData);
        }
    }

    protected void shareToQZone() {
        // QZone is checked against the QQ client install, as in shareToQQ.
        if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
            ToastUtils.show(FeizaoApp.mContext, R.string.share_uninstall_qq_tip);
            onPlatformNotInstalled();
        } else {
            doShare(SHARE_MEDIA.QZONE);
            UMPlatformData umData = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QZONE, "lsuserId");
            MobclickAgent.onSocialEvent(activity, umData);
        }
    }

    protected void shareToWeibo() {
        UMShareConfig config = new UMShareConfig();
        // Weibo has no install gate: the auth type is chosen from the install state and the share
        // goes ahead either way.
        if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {//未安装微博
            config.setSinaAuthType(2);
        } else {
            config.setSinaAuthType(1);
        }
        UMShareAPI.get(this).setShareConfig(config);

        doShare(SHARE_MEDIA.SINA);
        UMPlatformData umData = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, "lsuserId");
        MobclickAgent.onSocialEvent(activity, umData);
    }

    /**
     * Hook run after the not-installed toast; empty here, and protected so a subclass can react.
     */
    protected void onPlatformNotInstalled() {

    }

    @SuppressWarnings("deprecation")
    protected void doShare(SHARE_MEDIA platform) {
        // Web mode wraps the link, title, description and a thumbnail from getShareImage; image
        // mode sends shareUrl as both the image and its thumbnail.
        if (shareMode != 1) {//完整的分享信息
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);//标题
            web.setThumb(getShareImage());//缩略图
            web.setDescription(shareContent);//描述
            new ShareAction(this).setPlatform(platform)//传入平台
                    .setCallback(getShareListener())//设置回调
                    .withMedia(web)
                    .share();
        } else if (shareMode == 1) {//单纯的图片分享
            UMImage imageLocal = new UMImage(this, shareUrl);//网络图片
            imageLocal.setThumb(new UMImage(this, shareUrl));
            new ShareAction(this).setPlatform(platform).setCallback(getShareListener())
                    .withMedia(imageLocal).share();
        }
    }

    /**
     * A set shareImg is loaded as a remote URL; otherwise the bundled logo drawable is used.
     */
    private UMImage getShareImage() {
        if (!TextUtils.isEmpty(shareImg)) {
            return new UMImage(activity, shareImg);// 远程URL
        }
        return new UMImage(activity, R.drawable.icon_logo);// 本地资源ID
    }

    protected UMShareListener getShareListener() {
        if (shareListener == null) {
            shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    ToastUtils.show(FeizaoApp.mContext, R.string.share_begin);
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Each listed platform has its own success event; any other platform skips it
                    // but still counts toward the general ShareSuccess event.
                    if (SHARE_MEDIA.WEIXIN == platform) {
                        OperationHelper.onEvent(FeizaoApp.mContext, "AndroidShareToWechatSuccess");
                    } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                        OperationHelper.onEvent(FeizaoApp.mContext, "AndroidShareToMomentsSuccess");
                    } else if (SHARE_MEDIA.QQ == platform) {
                        OperationHelper.onEvent(FeizaoApp.mContext, "AndroidShareToQQSuccess");
                    } else if (SHARE_MEDIA.QZONE == platform) {
                        OperationHelper.onEvent(FeizaoApp.mContext, "AndroidShareToQQZoneSuccess");
                    } else if (SHARE_MEDIA.SINA == platform) {
                        OperationHelper.onEvent(FeizaoApp.mContext, "AndroidShareToWeiboSuccess");
                    }

                    ToastUtils.show(FeizaoApp.mContext, R.string.share_succ);
                    Map<String, String> eventMap = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(roomId)) {
                        eventMap.put("roomId", roomId);
                    }
                    OperationHelper.onEvent(FeizaoApp.mContext, "ShareSuccess", eventMap);

                    // Success is marked before dismissing so the dismiss listener reads RESULT_OK
                    // when it sets the result.
                    resultCode = RESULT_OK;
                    Logger.d("performShareWechat", "分享成功，platform：" + platform.toString());
                    // Dismissing the dialog triggers DismissFinishListener, so a successful share
                    // closes the screen.
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                // Failure and cancel only log and show a toast; the dialog stays up so another
                // platform can be tried, and resultCode is left unchanged.
                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Logger.d("performShareWechat", "分享失败，platform：" + platform.toString());
                    ToastUtils.show(FeizaoApp.mContext, R.string.share_fail);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Logger.d("performShareWechat", "分享取消，platform：" + platform.toString());
                    ToastUtils.show(FeizaoApp.mContext, R.string.share_cancel);
                }
            };
        }
        return shareListener;
    }

    /**
     * Launches without a bean, so initArgs fetches share info for this type.
     */
    public static void startWithType(Context context, int type) {
        Intent starter = new Intent(context, ShareDialogActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }

    /**
     * Same as startWithType, plus a room id that is attached to the ShareSuccess event.
     */
    public static void startWithRoom(Context context, int type, String roomId) {
        Intent starter = new Intent(context, ShareDialogActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        starter.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(starter);
    }

    /**
     * Skips the fetch and uses this bean directly; shareType stays 0 because no type extra is set.
     */
    public static void startWithBean(Context context, ShareBean shareBean) {
        Intent starter = new Intent(context, ShareDialogActivity.class);
        starter.putExtra(EXTRA_SHARE_INFO, shareBean);
        context.startActivity(starter);
    }
}
