/*
 * Receives WeChat pay results. onCreate and onNewIntent both hand their intent to the IWXAPI with
 * this activity as handler, and the SDK then reports through onResp. A successful payment shows a
 * dialog that cannot be cancelled, and its button opens the recharge web page and finishes. A
 * failed payment shows a toast and finishes. Responses of any other type just finish.
 */
package and.zhima.babymachine.wxapi;

import and.zhima.babymachine.common.config.AppConfig;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.model.WebBundleBean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.efeizao.feizao.common.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @desc: 微信支付 回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is created here and reused by onNewIntent, so onCreate must run before any new
        // intent arrives.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onResp(BaseResp resp) {
        Logger.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Any errCode other than ERR_OK, cancellation included, takes the failure branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("结果");
                builder.setMessage("支付成功！");
                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        WebBundleBean webBundleBean = new WebBundleBean();
                        webBundleBean.setUrl(WebConstants.getRedirectWebUrl(WebConstants.RECHARGE_WEB_URL));
                        webBundleBean.setNotShare(true);
                        webBundleBean.setWxPaySucc(true);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing WebViewActivity and removes
                        // the activities above it, instead of stacking a new copy.
                        WebViewActivity.start(WXPayEntryActivity.this, webBundleBean, Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        finish();
                    }
                });

                // Back cannot dismiss the dialog, so the button's click handler is the only place
                // the success path calls finish.
                builder.setCancelable(false);
                builder.show();
            } else {
                Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

}
