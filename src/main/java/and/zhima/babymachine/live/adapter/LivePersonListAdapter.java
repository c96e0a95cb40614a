/*
 * Keeps its own list of viewers and shows each one as a square avatar in an AdapterView. Every
 * mutator changes the list and then calls notifyDataSetChanged, so the attached view redraws. Rows
 * are bare ImageViews, reused through convertView, and each loads its picture from the user's
 * headPic.
 */
package and.zhima.babymachine.live.adapter;

import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.user.model.UserInfoBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.efeizao.feizao.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间观众头像列表, one 31dp avatar a viewer.
 */
public class LivePersonListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfoBean> users = new ArrayList<>();

    public LivePersonListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, not a copy. Changes made through it reach the view only
     * when a later mutator calls notifyDataSetChanged.
     */
    public List<UserInfoBean> getUsers() {
        return users;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter. A null
     * list just empties it.
     */
    public void setUsers(List<UserInfoBean> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addUser(UserInfoBean user, int index) {
        // index must lie between 0 and size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        users.add(index, user);
        notifyDataSetChanged();
    }

    public void removeUser(UserInfoBean user) {
        // Removes the first element that is equal to user. If there is no such element the list is
        // unchanged, but the view is still notified.
        users.remove(user);
        notifyDataSetChanged();
    }

    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because every recycled view was built below as an ImageView.
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            // 31dp in pixels, with a tenth of it as padding by integer division. For example, 93px
            // gives 9px of padding on each side.
            int size = Utils.dpToPx(31.0f);
            avatar = new ImageView(context);
            avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
            avatar.setPadding(size / 10, size / 10, size / 10, size / 10);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for new and reused views alike, so a recycled avatar picks up the picture for its
        // new position.
        ImageLoader.getInstance().display(context, avatar, users.get(position).headPic);
        return avatar;
    }
}
