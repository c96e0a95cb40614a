/*
 * RecyclerView adapter base that keeps its items in one list and stores a click listener for
 * subclasses. Each mutator edits the list and then calls notifyDataSetChanged, which rebinds every
 * visible row instead of signalling the single change.
 */
package and.zhima.babymachine.base.adapter;

import and.zhima.babymachine.common.listener.OnItemClickListener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context             context;
    protected LayoutInflater      inflater;
    protected OnItemClickListener listener;
    protected List<T>             items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * location must lie between 0 and the current size inclusive, or add throws
     * IndexOutOfBoundsException.
     */
    public void insertItem(T item, int location) {
        this.items.add(location, item);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal element; the view is notified even when nothing matched.
     */
    public void removeItem(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
