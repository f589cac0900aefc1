/*
 * Wraps one item view and fills its text views by id.
 */
package com.example.threelibrary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of BaseRecyclerAdapter: sets the views of one item by id. */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up under itemView on every call. An id not in this item is skipped, and
     * returning this lets calls chain.
     */
    public SmartViewHolder text(int id, CharSequence text) {
        TextView view = itemView.findViewById(id);
        if (view != null) view.setText(text);
        return this;
    }
}
