/*
 * Implements initArgs with an empty body, so subclasses need not override it.
 */
package and.zhima.babymachine.base.fragment;

import android.os.Bundle;

/**
 * basePresenter Fragment基类
 */
public abstract class BaseMvpFragment extends BaseFragment {


    @Override
    protected void initArgs(Bundle savedInstanceState) {
    }
}
