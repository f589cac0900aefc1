/*
 * onCreate shows an error title and stops for any code but USER_SPACE, so the list and request are
 * never set up then. Otherwise it binds items to the ListView through an ArrayAdapter and calls
 * loadSpace. Each success rebuilds items in place and notifies the adapter, which shares that
 * list.
 */
package com.example.threelibrary.frame;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the page for the extra "code"; 2011 is a user's space: the dynamics of "queryUuid".
 */
public class FrameActivity extends BaseActivity {
    public static final int USER_SPACE = 2011;
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        Minit(this);
        TextView title = findViewById(R.id.frame_title);
        // A missing code extra reads as 0 and takes this branch.
        if (getIntent().getIntExtra("code", 0) != USER_SPACE) {
            title.setText("页面不存在");
            return;
        }
        // Only the exact string "yes" gives the own-space title; null or anything else shows the
        // other user's title.
        title.setText("yes".equals(getIntent().getStringExtra("isMine")) ? "我的空间" : "TA的空间");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        ListView list = findViewById(R.id.frame_list);
        // The empty view shows until the first load adds rows.
        list.setEmptyView(findViewById(R.id.frame_empty));
        list.setAdapter(adapter);
        loadSpace(getIntent().getStringExtra("queryUuid"));
    }

    private void loadSpace(String queryUuid) {
        RequestParams params = TrStatic.getParams("/userSpace");
        params.addQueryStringParameter("queryUuid", queryUuid);
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                // Cleared first so a repeated load replaces the rows instead of adding duplicates.
                items.clear();
                for (Object o : ResultUtil.getDataList(result, Map.class).getDataList()) {
                    Map<?, ?> d = (Map<?, ?>) o;
                    String comment = d.get("comment") == null ? "" : d.get("comment").toString();
                    String content = d.get("content") == null ? "" : "\n转发：" + d.get("content");
                    // Example: comment missing and content "abc" give "转发了一封信", then "转发：abc",
                    // then the create_time value, each on its own line. With no content, the row
                    // is the comment and the time only.
                    items.add((comment.isEmpty() ? "转发了一封信" : comment) + content + "\n" + d.get("create_time"));
                }
                // The adapter holds this same list, so the rebuilt rows show after this call.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.toast("加载失败，请检查网络");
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
