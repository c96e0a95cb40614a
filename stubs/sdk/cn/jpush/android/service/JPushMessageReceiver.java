/** Stand-in for JPush's client SDK (not served): the receiver base that hands alias results to onAliasOperatorResult. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        if (message instanceof JPushMessage) {
            onAliasOperatorResult(context, (JPushMessage) message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
