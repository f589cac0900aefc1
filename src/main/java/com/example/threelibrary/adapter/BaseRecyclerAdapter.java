/*
 * Items live in a private list. getItemViewType returns the subclass's layout id,
 * onCreateViewHolder inflates that id, and onBindViewHolder hands the subclass the item and both
 * positions. refresh replaces the list and redraws everything, while loadMore appends and signals
 * only the new range.
 */
package com.example.threelibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose subclass names the layout of each item (also its view type) and binds it.
 * It keeps its own copy of the items, so the caller's list may change without touching the screen
 * until refresh or loadMore is called.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {
    private final List<T> list = new ArrayList<>();

    public BaseRecyclerAdapter(Collection<T> collection) {
        // A null collection leaves the adapter empty instead of failing.
        if (collection != null) list.addAll(collection);
    }

    /** The layout id of the item: used as the view type and inflated for it. */
    protected abstract int getMyItemViewType(T model);

    /** position: index in this adapter; viewPosition: position in the RecyclerView (headers counted). */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position, int viewPosition);

    @Override
    public int getItemViewType(int position) {
        return getMyItemViewType(list.get(position));
    }

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is inflated as a layout resource, so getMyItemViewType must return a real
        // layout id, not an arbitrary number.
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, list.get(position), position, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Shows exactly these items. */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        list.clear();
        // A null collection throws NullPointerException from addAll here, unlike in the
        // constructor.
        list.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    /** Appends these items after the ones shown. */
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        // Taken before adding: with 5 items shown and 3 appended, this reports positions 5 to 7 as
        // inserted, so only those rows are bound.
        int start = list.size();
        list.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
        return this;
    }
}
