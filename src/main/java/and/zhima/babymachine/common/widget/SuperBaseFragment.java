package and.zhima.babymachine.common.widget;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.fragment.BaseMvpFragment;

import android.os.Bundle;

import butterknife.BindView;

/**
 * Fragment 基类，处理了加载的事件
 */

public abstract class SuperBaseFragment extends BaseMvpFragment {

    @BindView(R.id.loading_pager)
    SuperLoadingLayout mLoadingLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without deferral, the loading layout is wired once, after the view is created, and this
        // immediately starts the first load through onReload.
        if (!isLoadingDeferred()) setupLoadingLayout();
    }

    private void setupLoadingLayout() {
        // The loading layout must be bound by now, so the fragment's layout has to contain a
        // SuperLoadingLayout with id loading_pager.
        if (mLoadingLayout == null) {
            throw new IllegalArgumentException("You must add " + SuperLoadingLayout.class.getName() + " to " + getClass().getName() + "'s layout : " + getLayoutId() + " first!!!");
        }
        // Registering the listener switches the layout to loading and calls onReload at once (unless
        // it is already loading or shows content), and again on each retry tap from the error view.
        mLoadingLayout.setOnStartLoadDataListener(new SuperLoadingLayout.OnStartLoadDataListener() {
            @Override
            public void onStartLoadData() {
                onReload();
            }
        });
    }

    /**
     * 延迟加载：为 true 时在 onResume 中才初始化加载布局
     */
    protected boolean isLoadingDeferred() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With deferral, setup runs on every resume, so each return to this fragment calls
        // onReload again, unless the layout is still loading or shows content.
        if (isLoadingDeferred()) setupLoadingLayout();
    }

    protected void setLoadingState(int state) {
        // Does nothing once the binding has cleared the field.
        if (mLoadingLayout != null) mLoadingLayout.setState(state);
    }

    protected void updateLoadingState(Object data) {
        if (mLoadingLayout != null) {
            // Only null counts as empty, so an empty list still shows the success view.
            boolean isEmpty = data == null;
            mLoadingLayout.setState(isEmpty ? SuperLoadingLayout.STATE_EMPTY : SuperLoadingLayout.STATE_SUCCESS);
        }
    }

    /**
     * Called for the first load and for every retry.
     */
    protected abstract void onReload();
}
