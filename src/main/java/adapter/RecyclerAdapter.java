/*
 * Base for list adapters that show the caller's own list object. The item's layout resource id
 * serves as its view type and is inflated directly as the row. Binding receives the list, the
 * item, the adapter position and the holder's layout position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose item layout id is also its view type; subclasses bind each item.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    protected List<T> data;

    public RecyclerAdapter(List<T> data) {
        // Stored by reference, not copied, so the caller's later edits appear after a notify; it
        // must not be null by the time the list asks getItemCount.
        this.data = data;
    }

    protected abstract int getItemLayoutId(T item);

    protected abstract void onBindItem(RecyclerHolder holder, List<T> data, T item, int position, int holderPosition);

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(data.get(position));
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        onBindItem(holder, data, data.get(position), position, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows the given list and redraws the one row. */
    public void refreshItem(List<T> list, int position) {
        // Only this one row is told it changed; other rows keep what they showed until they are
        // rebound.
        data = list;
        notifyItemChanged(position);
    }

    public void setData(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }
}
