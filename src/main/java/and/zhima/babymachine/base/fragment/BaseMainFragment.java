/*
 * Home page fragment base that pages its data: page starts at 0, resetPage reloads from 0 and
 * nextPage advances by one, and both then call loadData, which reads page.
 */
package and.zhima.babymachine.base.fragment;

import and.zhima.babymachine.index.model.ShareBean;

import java.util.List;

/**
 * 首页Fragment父类
 */
public abstract class BaseMainFragment extends BaseFragment {

    protected   int                position;
    protected   int                page      = 0;
    protected   List<ShareBean> shareList;

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseMainFragment setPosition(int position) {
        this.position = position;
        return this;
    }

    public void setShareList(List<ShareBean> shareList) {
        this.shareList = shareList;
    }

    protected abstract void loadData();

    public void resetPage() {
        page = 0;
        loadData();
    }

    public void nextPage() {
        page++;
        loadData();
    }
}
