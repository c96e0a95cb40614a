/*
 * Receives JPush broadcasts and turns them into app actions. onReceive branches on the action: a
 * registration ID is reported to the server while a session cookie exists and no earlier report
 * succeeded, custom messages become a local notification, and an opened notification is routed by
 * its extras "type" (and, for type 3, "target") to a live room, web page, system info screen or
 * MainActivity. When FeizaoApp.app_activity holds no activity, each opener starts WelcomeActivity
 * and registers a launch observer that opens the target once a MainActivity is reported, then
 * unregisters. Live rooms open only after room info is fetched through a class-wide presenter that
 * calls back showLiveRoomInfo.
 */
package and.zhima.babymachine.receiver;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.callback.LiveRoomView;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.activity.MainActivity;
import and.zhima.babymachine.index.activity.SystemInfoActivity;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.activity.WelcomeActivity;
import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.index.model.WebBundleBean;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.live.presenter.LiveRoomPresenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.jpush.android.api.JPushInterface;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.ActivityUtils;
import com.efeizao.feizao.common.util.Logger;
import com.lonzh.lib.network.HttpSession;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver implements LiveRoomView{
    private static final String LOG_TAG = "JPush";

    /** 打开直播间 **/
    public static final String TYPE_LIVE_ROOM = "1";

    /** 打开网页 **/
    public static final String TYPE_WEB_PAGE = "2";

    /** 跳转页面 **/
    public static final String TYPE_NAVIGATE = "3";
    /**
     * Type value that neither parseExtraType nor handleNotificationOpened acts on.
     */
    public static final String TYPE_IGNORED = "4";

    /** 该通知指定的打开系统消息 */
    public static final String TARGET_SYSTEM_INFO = "0";

    /** 该通知指定的打开主界面 */
    public static final String TARGET_MAIN = "1";

    /** 该通知指定的直接打开直播间 */
    public static final String TARGET_LIVE_ROOM = "2";

    /**
     * 主播开播界面，
     * 收到推送进入该界面应该忽略收到的任何推送消息
     */
    private static final String LIVE_CAMERA_ACTIVITY = "com.efeizao.feizao.live.activities.LiveCameraStreamActivity";

    /**
     * Time in milliseconds of the last posted notification, shared by all receiver instances
     * because it is static; starting at 0 lets the first notification vibrate.
     */
    private static long lastNotifyTime = 0L;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Every handled action reads its data from the extras, so a broadcast without extras is
        // neither logged nor handled.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Extras are logged through describeExtras, which reads each key with its proper type.
        Logger.debug(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.debug(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);
            //send the Registration Id to your server...
            final String sessionId = HttpSession.getInstance(FeizaoApp.mContext).getCookie("PHPSESSID");
            // The ID is uploaded only with a session cookie, no earlier successful report (as in
            // LoginActivity) and a non-empty ID. The stored status changes only after the server
            // reports success.
            if (!TextUtils.isEmpty(sessionId) && !AppLocalConfig.getInstance().jpushRegisted && !TextUtils.isEmpty(regId)) {
                // Only a successful reply sets the stored flag, so after a failed report the next
                // registration broadcast retries the upload.
                IndexApi.reportJPushRegistrationId(FeizaoApp.mContext, new ApiCallback() {
					@Override
					public void onCallback(boolean succ, String msg,String statusCode,  Object data) {
						if(succ )
							AppLocalConfig.getInstance().updateJpushRegistrationStatus(true);
					}
				}, regId);
                // Push is resumed in the same case as the upload, without waiting for the server's
                // reply.
                if(JPushInterface.isPushStopped(FeizaoApp.mContext)){
                    JPushInterface.resumePush(FeizaoApp.mContext);
                }
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The message is only logged here; showMessageNotification reads it again from the
            // bundle to build the notification.
            String customMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + customMessage);
            // 自定义消息格式: {"msg":"您关注的主播开播了"}
            showMessageNotification(context , bundle);
            parseExtraType(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the extra is absent; the ID is only logged.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            parseExtraType(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 用户点击打开了通知");

            String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            // Reports the open to JPush by message ID before the app acts on it.
            JPushInterface.reportNotificationOpened(context, msgId);

            //打开自定义的Activity
            handleNotificationOpened(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.debug(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent; the state is only logged.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.info(LOG_TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Logger.debug(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 解析extra中的type字段，目前各类型均不做处理
     * @param context
     * @param bundle
     */
    private void parseExtraType(Context context, Bundle bundle) {
        // A push without extras reads as an empty object, which has no type.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
        try {
            JSONObject jsonextras = new JSONObject(extras);
            // A missing "type" throws here and is caught below, so the branches after it run only
            // when the key exists; they take no action.
            String extraType = jsonextras.getString("type");
            if(TYPE_WEB_PAGE.equals(extraType)) {

            }else if(TYPE_IGNORED.equals(extraType)) {
                //忽略
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知跳转，主播开播界面在前台时忽略
     *
     * @param bundle
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        // Returning here skips the open report's follow-up entirely: no screen is opened for this
        // tap.
        if(ActivityUtils.isActivityRunning(context, new String[]{LIVE_CAMERA_ACTIVITY})) {
            return;
        }

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
        try {
            JSONObject jsonextras = new JSONObject(extras);
            // "type" is read strictly: if it or the extras are missing, the JSONException below is
            // caught and nothing opens. If the user is logged out, only the main screen opens,
            // whatever the type.
            String extraType = jsonextras.getString("type");
            boolean isLogged = AppLocalConfig.getInstance().isLogged;
            if(!isLogged) {
                openMainActivity(context);
                return;
            }
            // Example: extras {"type":"3","target":"2","room_id":"123"} reach the target branch
            // and call openLiveRoom(context, "123"); type "1" reads room_id the same way.
            if(TYPE_LIVE_ROOM.equals(extraType)) {
                openLiveRoom(context, jsonextras.optString("room_id"));
            }else if(TYPE_WEB_PAGE.equals(extraType)) {
                openWebPage(context, jsonextras);
            }else if(TYPE_NAVIGATE.equals(extraType)) {
//                [target]是用来跳转到目标页面的,具体如下:
//                0:打开系统消息页面
//                1:打开主栏目页面
//                2:打开对应直播间页面(要带属性[room_id]，值为具体直播间id)
                String target = jsonextras.optString("target");
                if(TARGET_SYSTEM_INFO.equals(target)) {
                    openSystemInfo(context);
                }else if(TARGET_MAIN.equals(target)) {
                    openMainActivity(context);
                }else if(TARGET_LIVE_ROOM.equals(target)) {
                    openLiveRoom(context, jsonextras.optString("room_id"));
                }
            }else if(TYPE_IGNORED.equals(extraType)) {
                //不做任何处理

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开网页
     * @param context
     * @param jsonextras
     */
    private void openWebPage(final Context context, final JSONObject jsonextras) {
        // With no activity in app_activity, the page opens later from the observer; otherwise
        // WebViewActivity starts at once, with NEW_TASK because the receiver's context is not an
        // activity.
        if(FeizaoApp.app_activity == null || FeizaoApp.app_activity.get() == null) {

            FeizaoApp.addActivityLaunchObserver(new FeizaoApp.ActivityLaunchObserver() {
                @Override
                public void onActivityLaunched(Activity activity) {
                    if(activity instanceof MainActivity) {
                        Intent intent = new Intent();
                        // The observer starts the page from the top activity rather than the
                        // receiver's context, so it sets no NEW_TASK flag.
                        intent.setClass(FeizaoApp.getTopActivity().get(), WebViewActivity.class);
                        WebBundleBean bean = new WebBundleBean();
                        // For web pushes the URL travels in "target"; missing "target" or "title"
                        // become empty strings.
                        bean.setUrl(jsonextras.optString("target"));
                        bean.setTitle(jsonextras.optString("title"));
                        intent.putExtra("webinfo", bean);
                        FeizaoApp.getTopActivity().get().startActivity(intent);

                        // Unregistering after the first MainActivity keeps later MainActivity
                        // launches from reopening the same page.
                        FeizaoApp.removeActivityLaunchObserver(this);// callback一次
                    }
                }
            });

            // The observer is registered before WelcomeActivity starts, so the MainActivity
            // launched after it is seen.
            Intent intent = new Intent();
            intent.setClass(context, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebBundleBean bean = new WebBundleBean();
            bean.setUrl(jsonextras.optString("target"));
            bean.setTitle(jsonextras.optString("title"));
            intent.putExtra("webinfo", bean);
            context.startActivity(intent);
        }
    }

    /**
     * 打开直播间
     * @param context
     * @param roomid
     */
    private void openLiveRoom(final Context context, final String roomid) {
        // Both push forms read room_id with optString, so a missing ID arrives as "" and stops
        // here before any activity starts.
        if(TextUtils.isEmpty(roomid)) {
            return;
        }

        // Same two-path flow as openWebPage: defer until a MainActivity launches, or fetch room
        // info right away.
        if(FeizaoApp.app_activity == null || FeizaoApp.app_activity.get() == null) {

            FeizaoApp.addActivityLaunchObserver(new FeizaoApp.ActivityLaunchObserver() {
                @Override
                public void onActivityLaunched(Activity activity) {
                    if(activity instanceof MainActivity) {
                        // The fetch starts only once MainActivity exists, so showLiveRoomInfo
                        // finds a top activity to start the player from.
                        startLiveRoom(context, roomid);
                        FeizaoApp.removeActivityLaunchObserver(this);// callback一次
                    }
                }
            });

            Intent intent = new Intent();
            intent.setClass(context, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            //打开直播间
            startLiveRoom(context, roomid);
        }
    }

    /**
     * Static, so it outlives the receiver instance that created it.
     */
    private static LiveRoomPresenter liveRoomLoader;

    /**
     * The presenter is created lazily and kept by the class (Android makes a new receiver for each
     * broadcast, and the request holds the presenter only weakly). Its result arrives in
     * showLiveRoomInfo.
     */
    private void startLiveRoom(Context context, String roomid) {
        // The presenter is bound to the first receiver instance that gets here; later broadcasts
        // reuse it, so all results reach that instance's showLiveRoomInfo, which reads only static
        // app state.
        if(liveRoomLoader == null) {
            liveRoomLoader = new LiveRoomPresenter(this);
        }
        LiveApi.getLiveInfo(context, roomid, new LiveRoomPresenter.LiveInfoCallback(liveRoomLoader));
    }

    /**
     * 获取房间的回调
     * @param liveRoomInfo
     */
    @Override
    public void showLiveRoomInfo(LiveRoomInfoBean liveRoomInfo) {
        // If no top activity exists when the room info arrives, or the reply had no info, the
        // room is not opened and the result is dropped.
        if(liveRoomInfo != null && FeizaoApp.getTopActivity() != null && FeizaoApp.getTopActivity().get() != null) {
            // The fetched info is converted into the intent bean with its share data, and the
            // player is started from the top activity rather than the receiver's context.
            LiveIntentRoomInfoBean roomInfoBean = new LiveIntentRoomInfoBean();
            roomInfoBean.liveInfoBean = liveRoomInfo.castLiveInfoBean();
            roomInfoBean.shareBeans = liveRoomInfo.getShare();
            LiveMediaPlayerActivity.start(FeizaoApp.getTopActivity().get(), roomInfoBean);
        }
    }

    /**
     * 打开系统信息
     * @param context
     */
    private void openSystemInfo(final Context context) {
        // Same deferral as openWebPage, but the target needs no extras.
        if(FeizaoApp.app_activity == null || FeizaoApp.app_activity.get() == null) {

            FeizaoApp.addActivityLaunchObserver(new FeizaoApp.ActivityLaunchObserver() {
                @Override
                public void onActivityLaunched(Activity activity) {
                    if(activity instanceof MainActivity) {
                        Intent intent = new Intent();
                        // Started from the top activity, so no NEW_TASK flag is set here, unlike
                        // the direct path below.
                        intent.setClass(FeizaoApp.getTopActivity().get(), SystemInfoActivity.class);
                        FeizaoApp.getTopActivity().get().startActivity(intent);

                        FeizaoApp.removeActivityLaunchObserver(this);// callback一次
                    }
                }
            });

            Intent intent = new Intent();
            intent.setClass(context, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.setClass(context, SystemInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开MainActivity
     * @param context
     */
    private void openMainActivity(Context context) {
        // MainActivity is started unless app_activity already holds a MainActivity, in which case
        // nothing happens.
        if((FeizaoApp.app_activity == null || FeizaoApp.app_activity.get() == null)
                || (!(FeizaoApp.app_activity.get() instanceof MainActivity))) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从非Activity的Context启动需要该标志
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Together with NEW_TASK this clears the existing task first, leaving MainActivity as
            // its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    // 打印所有的 intent extra 数据
    private String describeExtras(Bundle bundle) {
        // Each key becomes one "\nkey:..., value:..." line; an empty bundle gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID is an int and the connection flag a boolean, and
            // Bundle.getString returns null for non-String values, so these two keys are read with
            // their own getters.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 纯粹文字型显示的通知
     * @param context
     * @param bundle
     */
    private void showMessageNotification(Context context, Bundle bundle) {
        // The message must be a JSON object with a "msg" string, e.g. {"msg":"hello"}; text that
        // isn't JSON or lacks "msg" throws JSONException and no notification is posted.
        String messageJson = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String messageContent = null;
        try {
            JSONObject jsonextras = new JSONObject(messageJson);
            messageContent = jsonextras.getString("msg");
            // The title is always the app name, and vibration is requested but may be dropped by
            // postNotification.
            postNotification(context, FeizaoApp.mContext.getResources().getString(R.string.app_name), messageContent, true);
        } catch (JSONException e) {
        }
    }


    private void postNotification(Context context, String title, String messageContent, boolean vibrate) {
        // 5秒内连续通知不再振动
        if(System.currentTimeMillis() - lastNotifyTime < 5000) {
            vibrate = false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        // Tapping the notification opens the app's launcher activity.
        builder.setSmallIcon(R.drawable.iv_notification_logo)
                .setContentTitle(title)
                .setContentText(messageContent)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0));

        Notification notification = null;
        // Notification.Builder.build() exists only from API 16, so older systems use
        // getNotification().
        if(Build.VERSION.SDK_INT < 16) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Assigning defaults replaces any defaults, leaving vibration as the only one and only
        // when allowed.
        notification.defaults = vibrate ? Notification.DEFAULT_VIBRATE : 0;
        // Auto-cancel removes the notification from the shade when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        nm.notify(0, notification);

        // Updated after every post, including silent ones, which is what keeps rapid bursts from
        // vibrating.
        lastNotifyTime = System.currentTimeMillis();
    }
}
