/*
 * Builds its list and empty-text views in code, then on every onResume asks /folders for the
 * folders of the fun value in its arguments and shows their names. The fragment must be created
 * with arguments holding an int under fun. Replies come through TrStatic.getWebData, so a cached
 * answer may fill the list first and the network answer then replaces it, because names is cleared
 * on each reply.
 */
package com.example.threelibrary.songSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's sheet page: the signed-in user's folders of the "fun" type (songs 4, books 1204),
 * read again from the server each time the page shows.
 */
public class SheetFragment extends Fragment {
    /**
     * Adapter's backing list, changed in place and followed by notifyDataSetChanged.
     */
    public final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView is added after the ListView, so the FrameLayout draws it on top; it is left
        // blank when there are folders.
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        empty = new TextView(inflater.getContext());
        // 40 pixels on each side, not scaled by screen density.
        empty.setPadding(40, 40, 40, 40);
        root.addView(listView);
        root.addView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume reloads the folders each time the page comes back to the front, not
        // only when its view is first built.
        RequestParams params = TrStatic.getParams("/folders");
        // getInt gives 0 when the key is absent, so the server then receives fun=0.
        params.addQueryStringParameter("fun", "" + getArguments().getInt("fun"));
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                // getDataList always gives a list, so a reply without dataList empties the page.
                ResultBean<SuperBean> bean = ResultUtil.getDataList(result, SuperBean.class);
                names.clear();
                for (SuperBean folder : bean.getDataList()) {
                    names.add(folder.getName());
                }
                // Skips view updates while the adapter is unset; names still holds the new data.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    empty.setText(names.isEmpty() ? "还没有文件夹" : "");
                }
            }

            // Errors are ignored, so whatever list was shown before stays.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
