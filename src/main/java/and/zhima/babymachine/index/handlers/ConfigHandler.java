/*
 * Turns the results of the app config request and the device report request into messages and acts
 * on them in the presenter. Each nested callback holds the presenter weakly, builds a Message from
 * the outcome and passes it to sendMessage, and onMessage then acts on the code. A successful
 * config response is stored in AppNetConfig, handed to PatchManager and the cache, and its start
 * page is shown on a MessageView target. A successful device report sets a flag in AppLocalConfig.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.index.model.http.ConfigResultData;
import and.zhima.babymachine.index.share.MessageView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import com.efeizao.feizao.FeizaoApp;
import com.tinker.android.patch.PatchManager;

import java.lang.ref.WeakReference;

/**
 * @Description：配置信息数据层处理
 */
public class ConfigHandler extends BasePresenter {

    /**
     * Positive codes mark success and negative codes failure. The failure codes have no case in
     * onMessage, so those messages only reach super.onMessage.
     */
    private static final int MSG_CONFIG = 1;
    private static final int MSG_CONFIG_FAILED = -1;
    private static final int MSG_REPORT_DEVICE = 2;
    private static final int MSG_REPORT_DEVICE_FAILED = -2;

    public ConfigHandler() {
        super();
    }

    public ConfigHandler(Object target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case MSG_CONFIG:
                // The target is untyped here, so only a MessageView gets the start page. msg.obj
                // is null when the config response carried no data.
                if (target instanceof MessageView) {
                    ((MessageView) target).showMessage((String) msg.obj);
                }
                break;
            case MSG_REPORT_DEVICE:
                // Set only after a successful report, so a failed report leaves the stored status
                // unchanged.
                AppLocalConfig.getInstance().updateReportDeviceInfoStatus(true);
                break;
        }
    }

    public static class ConfigCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public ConfigCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_CONFIG;
                ConfigResultData data = (ConfigResultData) response;
                if (data != null && null != data.data) {
                    // Dots are stripped and the rest is read as a number, so "1.2.3" becomes "123"
                    // and then 123L. Any other non-digit character makes parseLong throw, and then
                    // no message is sent.
                    String version = data.data.getVersion().replace(".", "");
                    data.data.setVersionCode(Long.parseLong(version));
                    // The config is stored, the patch handled and the public key cached inside the
                    // callback itself, before the message is sent, so none of this depends on the
                    // presenter still being alive.
                    AppNetConfig.getInstance().updateInfo(data.data);
                    // 支持热更新
                    PatchManager.getInstance().handlePatch(data.data.getAndroidPatch());
                    FeizaoApp.setCacheData("public_key", data.data.getPublicKey());
                    msg.obj = data.data.getStartPage();
                }
            } else {
                msg.what = MSG_CONFIG_FAILED;
            }
            // The presenter is held weakly so a pending request does not keep it alive. If it has
            // been collected, the message is dropped.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

    /**
     * Reports only success or failure; the response body is never read.
     */
    public static class ReportDeviceCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public ReportDeviceCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_REPORT_DEVICE;
            } else {
                msg.what = MSG_REPORT_DEVICE_FAILED;
            }
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

}
