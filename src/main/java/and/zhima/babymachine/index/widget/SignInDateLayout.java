/*
 * Card for one day of the weekly sign-in, showing a title with the day as a Chinese numeral, a
 * coin reward with its icon and background, and a signed marker. The day comes from the layout
 * attribute and fixes the title at construction. updateReward then fills in the reward and checked
 * state, and showSigned can later turn the marker on without a bean.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.model.SignInStatusBean;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.common.util.Logger;
import com.efeizao.feizao.common.Utils;

/**
 * 每周签到激励
 */
public class SignInDateLayout extends RelativeLayout {

    @BindView(R.id.btn_signin_dialog_date_bg)
    Button btnSigninDialogDateBg;

    @BindView(R.id.tv_signin_dialog_date_title)
    TextView tvSigninDialogDateTitle;

    @BindView(R.id.tv_signin_dialog_date_coin)
    TextView tvSigninDialogDateCoin;

    @BindView(R.id.view_signin_dialog_signed_bg)
    View viewSigninDialogSignedBg;

    @BindView(R.id.iv_signin_dialog_signed)
    ImageView ivSigninDialogSigned;

    @BindView(R.id.iv_signin_dialog_date_coin)
    ImageView ivSigninDialogDateCoin;

    private View contentView;

    private Context context;

    /**
     * Read from the styleable attribute; values outside 1..7 still render the title for day one.
     */
    private int day;

    public SignInDateLayout(Context context) {
        this(context, null);
    }

    public SignInDateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignInDateLayout);

        // first styleable attribute: the day of the week, 1 by default
        day = typedArray.getInteger(R.styleable.SignInDateLayout_day, 1);
        typedArray.recycle();

        Logger.d("day", day + "");


        // The inflated layout is added as a child and binding runs against it, so the bound fields
        // exist before updateTitle reads one.
        contentView = LayoutInflater.from(context).inflate(R.layout.include_signin_dialog_date_layout, null);
        addView(contentView);
        ButterKnife.bind(this, contentView);

        updateTitle();
    }

    private void updateTitle() {
        String dayTitle = toChineseNumeral(day);
        // The numeral is placed into the index_dialog_signin_title format string.
        tvSigninDialogDateTitle.setText(String.format(context.getString(R.string.index_dialog_signin_title), dayTitle));
    }

    public void updateReward(SignInStatusBean.RewardListBean rewardListBean) {
        // The checked flag shows or hides the signed icon and its overlay together.
        if (rewardListBean.getChecked()) {
            ivSigninDialogSigned.setVisibility(VISIBLE);
            viewSigninDialogSignedBg.setVisibility(VISIBLE);
        } else {
            ivSigninDialogSigned.setVisibility(GONE);
            viewSigninDialogSignedBg.setVisibility(GONE);
        }

        tvSigninDialogDateCoin.setText("+ " + rewardListBean.getReward());
        // The icon index is the reward divided by ten and rounded down, so 25 coins give 2 and 9
        // coins give 0.
        int position = rewardListBean.getReward() / 10;

        // A non-empty getIcon value is loaded directly. Otherwise the name prefix plus the index
        // goes to Utils.getFiledDrawable, and the first coin drawable serves as placeholder in
        // both cases.
        if (!TextUtils.isEmpty(rewardListBean.getIcon())) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivSigninDialogDateCoin, rewardListBean.getIcon(), 0, R.drawable.iv_signin_dialog_date_coin_1);
        } else {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivSigninDialogDateCoin, Utils.getFiledDrawable("iv_signin_dialog_date_coin_", String.valueOf(position)), 0, R.drawable.iv_signin_dialog_date_coin_1);
        }

        // Rewards below 20 get the first background and rewards of 20 or more get the second, so
        // 10 uses bg_1 and 20 uses bg_2.
        btnSigninDialogDateBg.setBackgroundResource(rewardListBean.getReward() < 20 ? R.drawable.btn_signin_dialog_date_bg_1 : R.drawable.btn_signin_dialog_date_bg_2);

    }

    /**
     * Shows the same two views as a checked reward and leaves the coin text and icon as they were.
     */
    public void showSigned() {
        ivSigninDialogSigned.setVisibility(VISIBLE);
        viewSigninDialogSignedBg.setVisibility(VISIBLE);
    }

    /**
     * Maps 1 through 7 to the matching Chinese numeral; any other number falls through the switch
     * and returns the numeral for 1.
     */
    private String toChineseNumeral(int num) {
        String cn = "一";
        switch (num) {
            case 1:
                cn = "一";
                break;
            case 2:
                cn = "二";
                break;
            case 3:
                cn = "三";
                break;
            case 4:
                cn = "四";
                break;
            case 5:
                cn = "五";
                break;
            case 6:
                cn = "六";
                break;
            case 7:
                cn = "七";
                break;
        }
        return cn;
    }


}
