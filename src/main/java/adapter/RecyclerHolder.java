/*
 * Row holder that caches each child view by id after the first lookup, so repeated binds skip
 * findViewById. setText returns the holder for chaining, and setImageResource returns the
 * ImageView.
 */
package adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's holder that finds its views by id once.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null, and a null entry reads as absent, so that lookup repeats
            // on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public RecyclerHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ImageView setImageResource(int id, int res) {
        ImageView imageView = (ImageView) getView(id);
        imageView.setImageResource(res);
        return imageView;
    }
}
