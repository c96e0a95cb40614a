/*
 * Pager adapter that pairs each tag with the fragment at the same index. setTags builds one
 * fragment per tag, using IndexRankFragment for rank-type tags and LiveListFragment for all
 * others. getItem hands the tag id to that fragment through setPosition, and page titles come from
 * tag names. updateShares pushes one share list into every fragment.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.base.fragment.BaseMainFragment;
import and.zhima.babymachine.index.activity.IndexRankFragment;
import and.zhima.babymachine.index.activity.LiveListFragment;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.index.model.TagBean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainAdapter extends FragmentPagerAdapter {

    private List<TagBean> tags;

    private List<BaseMainFragment> fragments;

    public FragmentMainAdapter(FragmentManager fm) {
        super(fm);
        tags = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public BaseMainFragment createFragment(int position) {
        // Relies on tags and fragments having the same order and length; getCount uses the
        // fragments size, so a shorter tags list would throw here.
        return fragments.get(position).setPosition(tags.get(position).getTagId());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getTagName();
    }

    public void setTags(List<TagBean> tabs) {

        // Keeps the caller's list itself; fragments are appended to the existing list.
        tags = tabs;
        for (int i = 0; i < tags.size(); i++) {
            // Example: tag types [rank, other, other] yield IndexRankFragment, LiveListFragment,
            // LiveListFragment in that order.
            if (TagBean.Companion.getTAG_TYPE_RANK() == tabs.get(i).getType()) {
                fragments.add(new IndexRankFragment());
            } else {
                fragments.add(new LiveListFragment());
            }
        }
    }

    public void updateShares(List<ShareBean> shares) {
        for (BaseMainFragment fragment : fragments) {
            fragment.setShareList(shares);
        }
    }
}
