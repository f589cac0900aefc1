/*
 * Shows search results for the text passed in the launching bundle. It sends that text and the
 * first category's id to /search, turns each returned letter's content into a list row, and
 * updates a summary line with the count or an error. The request goes through TrStatic.getWebData,
 * so onSuccess may run twice, first with a cached reply and then with the network one; results are
 * cleared on each call, so the later reply replaces the earlier.
 */
package com.example.threelibrary.search;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search results: the public letters whose content holds the searched text.
 */
public class SearchContentActivity extends BaseActivity {
    /**
     * Backing list of the adapter; it must be changed in place, since the adapter holds this same
     * list object.
     */
    public final List<String> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView summary;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);
        Minit(this);
        String searchContent = paramBundle.getString("searchContent");
        List<Category> categories = (List<Category>) paramBundle.getSerializable("categoryList");
        summary = findTextView(R.id.search_result_msg, "搜索中：" + searchContent);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);

        RequestParams params = TrStatic.getParams("/search");
        params.addQueryStringParameter("searchContent", searchContent);
        // Only the first category is searched; its id is sent as text.
        params.addQueryStringParameter("categoryId", "" + categories.get(0).getId());
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                ResultBean<Map> bean = ResultUtil.getDataList(result, Map.class);
                results.clear();
                // ResultUtil.getDataList always gives a list, so a reply without dataList just
                // yields no rows.
                for (Map letter : bean.getDataList()) {
                    // String.valueOf turns a missing content key into the text null instead of
                    // failing.
                    results.add(String.valueOf(letter.get("content")));
                }
                adapter.notifyDataSetChanged();
                // Example: three letters give the summary 找到3封信件; none gives the not-found text
                // with the query quoted inside.
                summary.setText(results.isEmpty() ? "没有找到包含“" + searchContent + "”的信件" : "找到" + results.size() + "封信件");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error after a cached reply was shown replaces the summary with the error text
                // but leaves the cached rows in the list.
                summary.setText("网络错误，请稍后再试");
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
