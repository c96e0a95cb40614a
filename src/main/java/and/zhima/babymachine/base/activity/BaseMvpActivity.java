/*
 * Makes initData create presenters first and then models, both during onCreate and before
 * initArgs.
 */
package and.zhima.babymachine.base.activity;

/**
 * basePresenter Activity基类
 */
public abstract class BaseMvpActivity extends BaseFragmentActivity {

    @Override
    protected void initData() {
        super.initData();
        initPresenters();
        initModels();
    }

    protected abstract void initPresenters();

    protected abstract void initModels();
}
