/*
 * Base for fragments whose views are bound with ButterKnife. onCreateView inflates the layout
 * without attaching it, binds the fields, and then calls initArgs with the fragment arguments,
 * initData and initListeners in that order. onDestroyView unbinds the views and raises a flag that
 * subclasses read through isViewDestroyed.
 */
package and.zhima.babymachine.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类: inflates getLayoutId(), binds the views, then runs initArgs, initData and
 * initListeners.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    private Unbinder unbinder;
    private boolean viewDestroyed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset on each inflate, because a fragment can get a new view after onDestroyView.
        viewDestroyed = false;
        initArgs(getArguments());
        initData(savedInstanceState);
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        // Unbinding sets the bound view fields back to null, so late callbacks should check
        // isViewDestroyed before they touch views.
        unbinder.unbind();
    }

    protected boolean isViewDestroyed() {
        return viewDestroyed;
    }

    protected abstract int getLayoutId();

    protected void initArgs(Bundle args) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }
}
