/*
 * Builds a share dialog anchored to the bottom of the screen. builder inflates the layout, adds
 * one equally weighted text item for each entry of the platform string array, wires up the cancel
 * button and creates the Dialog. Call builder before setCancelable, setCanceledOnTouchOutside,
 * setInviteCode, show or dismiss, because those use the dialog and invite-code view it creates.
 * Tapping a platform passes its array index to the listener and leaves the dialog open.
 */
package com.efeizao.feizao.ui;

import and.zhima.babymachine.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部分享框：点击平台（位置 0 微信、1 朋友圈、2 微博、3 QQ空间、4 QQ）交给监听者，框不关闭；
 * 取消按钮关闭。可显示用户的邀请码。
 */
public class ShareDialog {

    public interface OnShareItemClickListener {
        void onClick(int position);
    }

    private final Activity activity;
    private final OnShareItemClickListener itemClickListener;
    private final DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;
    private TextView inviteCode;

    public ShareDialog(Activity activity, OnShareItemClickListener itemClickListener,
                       DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.dismissListener = dismissListener;
    }

    public ShareDialog builder() {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied.
        View view = activity.getLayoutInflater().inflate(R.layout.maker_share_dialog, null);
        inviteCode = (TextView) view.findViewById(R.id.maker_share_invite_code);
        LinearLayout platforms = (LinearLayout) view.findViewById(R.id.maker_share_platforms);
        String[] names = activity.getResources().getStringArray(R.array.maker_share_platforms);
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local, so each click listener keeps its own index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels and truncated, e.g. 36 px above and below at density 3.
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position);
                }
            });
            // A width of 0 with weight 1 splits the row equally, e.g. five platforms each get a
            // fifth of it.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        view.findViewById(R.id.maker_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Runs on every dismissal, including the cancel button and, when the dialog is cancelable,
        // the back key.
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrapped height place the dialog as a panel along the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ShareDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** 显示邀请码；空时不显示 */
    public void setInviteCode(String code) {
        inviteCode.setVisibility(code == null || code.isEmpty() ? View.GONE : View.VISIBLE);
        // The text is formatted even when the view is hidden, so a null code still goes into the
        // format string.
        inviteCode.setText(activity.getString(R.string.maker_share_invite_code, code));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
