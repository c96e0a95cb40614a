/*
 * Forwards JPush alias-operation results to whatever callback is held in the static weak
 * reference.
 */
package and.zhima.babymachine.receiver;

import android.content.Context;

import java.lang.ref.WeakReference;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Hands the result of JPushInterface.setAlias to the callback that set the alias (LoginHandler).
 */
public class JPMessageReceiver extends JPushMessageReceiver{

    /** 设置别名的回调，弱引用，不拖住它的界面 */
    public static WeakReference<TagAliasCallback> aliasCallback = new WeakReference<>(null);

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasCallback callback = aliasCallback.get();
        // If no callback was set or it has been collected, the result is dropped; tags are always
        // passed as null.
        if (callback != null) {
            callback.gotResult(message.getErrorCode(), message.getAlias(), null);
        }
    }
}
