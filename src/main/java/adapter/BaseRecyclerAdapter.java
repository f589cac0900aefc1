/*
 * Base for list adapters that keep a private copy of their items. An item's layout resource id
 * doubles as its view type, so onCreateViewHolder inflates the view type directly and rows of
 * different layouts are never recycled into each other. Binding receives the whole list, the item,
 * its position and its type.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a copy of its items: each item names its row layout (also its view type)
 * and binds its row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(List<T> list) {
        // A null list leaves the adapter empty; because the items are copied, later edits to the
        // caller's list show only after setData.
        if (list != null) data.addAll(list);
    }

    protected abstract int getLayoutId(T item);

    protected abstract void bindData(RecyclerViewHolder holder, List<T> datas, T item, int position, int type);

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(data.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, data, data.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
