/*
 * Shows the ranking list, with the current user's own rank in a header, using a view and presenter
 * split. loadData sends the request with a callback that wraps IndexRankHandler, and the handler
 * reports back through showRankList. A non-empty result is passed to the adapter's replaceAll. The
 * loading layout then switches between success, empty and error states based on the item count and
 * the message. A retry from the loading layout calls resetPage, and the rule button opens the
 * ranking rules in a web page.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.fragment.BaseMainFragment;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.adapter.IndexRankAdapter;
import and.zhima.babymachine.index.handlers.IndexRankHandler;
import and.zhima.babymachine.index.model.IndexRankBean;
import and.zhima.babymachine.index.share.IndexRankView;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;

import java.util.List;

import tv.zenlemex.baselib.util.ToastUtils;

public class IndexRankFragment extends BaseMainFragment implements IndexRankView {

    @BindView(R.id.iv_index_rank_me_headpic)
    ImageView mIvIndexRankMeHeadpic;
    @BindView(R.id.tv_index_rank_me_num)
    TextView mTvIndexRankMeNum;
    @BindView(R.id.btn_index_rank_rule)
    Button mBtnIndexRankRule;
    @BindView(R.id.ry_index_rank_me)
    RelativeLayout mRyIndexRankMe;
    @BindView(R.id.ry_index_rank_title)
    RelativeLayout mRyIndexRankTitle;
    @BindView(R.id.rlv_index_rank)
    RecyclerView mRlvIndexRank;
    @BindView(R.id.sly_index_rank)
    SuperLoadingLayout mSlyIndexRank;

    private IndexRankHandler presenter;
    private IndexRankAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_rank;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter and adapter are created before the list gets its adapter, and the adapter
        // starts with null data until the first result arrives.
        presenter = new IndexRankHandler(this);
        adapter = new IndexRankAdapter(getActivity(), null);
        mSlyIndexRank.setOnStartLoadDataListener(new SuperLoadingLayout.OnStartLoadDataListener() {
            @Override
            public void onStartLoadData() {
                // resetPage belongs to the base fragment; it runs whenever the loading layout asks
                // to start loading, such as on retry.
                resetPage();
            }
        });
        mRlvIndexRank.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Unlike the live list, this request sends no page number, and each non-empty result goes
        // through replaceAll.
        IndexApi.getRankList(getActivity(), new IndexRankHandler.RankCallback(presenter));
    }

    @OnClick({R.id.btn_index_rank_rule})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_index_rank_rule:
                WebViewActivity.start(context, WebConstants.getRedirectWebUrl(WebConstants.RANK_RULE_WEB_URL));
                break;
        }
    }

    @Override
    public void showRankList(IndexRankBean.RankUserBean currentRankBean, List<IndexRankBean.RankUserBean> rankList, String msg) {
        // The response can arrive after the view has been destroyed, and the views must not be
        // touched then.
        if (isViewDestroyed()) {
            return;
        }
        if (currentRankBean != null) {
            ImageLoader.getInstance().display(context, mIvIndexRankMeHeadpic, currentRankBean.getHeadPic());
            String expendNum = String.valueOf(currentRankBean.getRank());
            // The rank is formatted into the index_rank_current string, and the span sets the text
            // from index 5 up to two characters before the end to 48 pixels. For example, for a
            // 12-character result the span covers indices 5 through 9.
            String allTxt = String.format(context.getString(R.string.index_rank_current), currentRankBean.getRank());
            SpannableString rankText = new SpannableString(allTxt);
            rankText.setSpan(new AbsoluteSizeSpan(48), 5, allTxt.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvIndexRankMeNum.setText(rankText);
        }
        // A null or empty list leaves the adapter contents unchanged; with nothing shown, a failed
        // load shows the error view (retry) and an empty one the empty view.
        if (rankList != null && rankList.size() > 0) {
            adapter.replaceAll(rankList);
        }
        if (mSlyIndexRank != null) {
            // The state depends on the adapter's item count, so a failed reload after an earlier
            // success keeps showing the old rows in the success state.
            if (adapter.getItemCount() == 0) {
                mSlyIndexRank.setState(msg == null ? SuperLoadingLayout.STATE_EMPTY : SuperLoadingLayout.STATE_ERROR);
            } else {
                mSlyIndexRank.setState(SuperLoadingLayout.STATE_SUCCESS);
            }
        }
        // The message is shown as a toast on every call, including successful calls that carry a
        // message.
        ToastUtils.show(FeizaoApp.mContext, msg);
    }
}
