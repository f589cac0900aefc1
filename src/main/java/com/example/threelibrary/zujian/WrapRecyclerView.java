/*
 * Puts header views ahead of an adapter's items by wrapping the adapter. Positions below the
 * header count are headers, and the rest are shifted down by that count and forwarded to the inner
 * adapter. An observer on the inner adapter shifts its change notices the same way, keeping both
 * in step. Header view types are Integer.MIN_VALUE plus the header index, and onCreateViewHolder
 * turns a type back into an index. Adding a header after an unwrapped adapter is set re-runs
 * setAdapter, which wraps it.
 */
package com.example.threelibrary.zujian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that can show header views above the items: once a header is added, the adapter
 * set on it is wrapped so the headers come first and the items follow. Without headers it is a
 * plain RecyclerView.
 */
public class WrapRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final List<View> headers = new ArrayList<>();
    private Adapter inner;
    private HeaderAdapter wrapper;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregisters the old wrapper's observer so a replaced adapter no longer drives the
        // discarded wrapper.
        if (wrapper != null) {
            inner.unregisterAdapterDataObserver(wrapper.observer);
            wrapper = null;
        }
        inner = adapter;
        if (adapter != null && !headers.isEmpty()) {
            wrapper = new HeaderAdapter();
            adapter.registerAdapterDataObserver(wrapper.observer);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            // With a wrapper in place, the new header, last among headers, is inserted at its own
            // index and the items shift by one. If an adapter was set before any header, it is
            // rewrapped. If none was set, the header waits for the next setAdapter.
            wrapper.notifyItemInserted(headers.size() - 1);
        } else if (inner != null) {
            setAdapter(inner);
        }
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                // Item positions move down by the header count: with two headers, an item inserted
                // at 3 is announced at 5.
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        @Override
        public int getItemViewType(int position) {
            int h = headers.size();
            return position < h ? HEADER_TYPE + position : inner.getItemViewType(position - h);
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reverses HEADER_TYPE + position. Inner types land outside 0 to headers.size() - 1
            // through int wrap-around: type 0 gives Integer.MIN_VALUE and type -1 gives
            // Integer.MAX_VALUE, so both go to the inner adapter.
            int index = viewType - HEADER_TYPE;
            if (index >= 0 && index < headers.size()) {
                View view = headers.get(index);
                // A header view may still sit in an earlier parent, for instance after rewrapping,
                // and a view can have only one parent, so it is detached first.
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                ViewHolder holder = new ViewHolder(view) {
                };
                // A header has one view: it is never handed to the pool for reuse.
                holder.setIsRecyclable(false);
                return holder;
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Header rows need no binding; item rows are bound at their unshifted index with their
            // payloads kept.
            if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }
    }
}
