/*
 * ListView adapter backed by one in-memory list, where the position doubles as the item id. Every
 * mutator changes the list and then calls notifyDataSetChanged, so the view redraws from the new
 * contents.
 */
package and.zhima.babymachine.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简易单类型ListView适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void insertItem(T item, int location) {
        this.items.add(location, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so passing in the list returned by getItems leaves the adapter empty.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it reach the view only after
     * notifyDataSetChanged is called.
     */
    public List<T> getItems() {
        return items;
    }
}
