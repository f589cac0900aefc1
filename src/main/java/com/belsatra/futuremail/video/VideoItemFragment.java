/*
 * Shows the mails of one category as a paged list, fetched from the "/gongkaimail" endpoint
 * through Static.getWebData. onCreateViewLazy reads the category from the arguments the tab
 * adapter set and builds a single-column list with a spacer header. It then requests page 1, and
 * each load-more asks for the next page. Scrolling posts "mail_list_up" or "mail_list_down"
 * through EventBus for the parent tab fragment. getMails replaces the list on page 1 and appends
 * on later pages. The fields page and noMore track paging across these callbacks.
 */
package com.belsatra.futuremail.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.example.threelibrary.adapter.SmartViewHolder;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.bean.MailBean;
import com.belsatra.futuremail.util.Static;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoItemFragment extends LazyFragment implements AdapterView.OnItemClickListener {
    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";

    private TextView textView;
    private ProgressBar progressBar;
    private String name;
    /**
     * The list that the adapter is built from. getMails keeps it in step with what is shown by
     * clearing and refilling it on page 1 and appending on later pages.
     */
    List<MailBean> collection = new ArrayList<>();

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview_nobc, container, false);
    }

    private String tabName;
    private int CategoryId;
    private String category;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // These keys are filled by VideoCategoryWrapFragment's adapter in getFragmentForPage.
        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        CategoryId = getArguments().getInt("CategoryId");
        category = getArguments().getString("category");
        setContentView(R.layout.fragment_tabmain_item);
        EventBus.getDefault().register(this);
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A staggered grid with one span lays the mails out as a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new BaseRecyclerAdapter<MailBean>(collection) {
            @Override

            protected void onBindViewHolder(SmartViewHolder holder, MailBean model, int position, int viewPosition) {
                holder.text(R.id.remen_title, model.getContent());
                holder.text(R.id.year, model.getSend_time());
                holder.text(R.id.author, model.getEmail());
            }

            @Override
            protected int getMyItemViewType(MailBean model) {
                return R.layout.mail;
            }

        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list content moved up and a negative dy means it moved
                // down. Only moves larger than mydyFudu pixels post an event. A dy of 3 posts
                // nothing, a dy of 12 posts "mail_list_up" and a dy of -8 posts "mail_list_down".
                mydy = dy;
                if (mydy > 0) {
                    if (Math.abs(mydy) > mydyFudu) {
                        EventBus.getDefault().post(new EventUtil("mail_list_up"));
                    }
                }
                if (mydy < 0) {
                    if (Math.abs(mydy) > mydyFudu) {
                        EventBus.getDefault().post(new EventUtil("mail_list_down"));
                    }

                }
            }
        });

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, null, false);
        // The header is empty and only takes up space. Its height of 100 dp plus the status-bar
        // height pushes the first mail down by that amount.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Static.dip2px(100) + Static.getStatuBarHeight()));
        recyclerView.addHeaderView(headerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // A zero delay still defers the work to a later pass of the view's message queue
                // instead of running it inside the listener call.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The initial load uses 1, and each load-more request asks for the next
                        // page; onError steps back, so a failed page is asked for again.
                        page++;
                        getMails(page);
                    }
                }, 0);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        // While a refresh or load-more is running, the refresh layout blocks touches on the list
        // content.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        getMails(page);
    }

    int mydy = 0;
    /**
     * Threshold in pixels per scroll step; a step must exceed it before an up or down event is
     * posted.
     */
    int mydyFudu = 5;

    @Subscribe
    public void onEvent(EventUtil eventUtil) {


    }

    public void getMails(final int page) {
        RequestParams params = TrStatic.getParams("/gongkaimail");
        params.addQueryStringParameter("category", "" + category);
        params.addQueryStringParameter("page", page + "");
        Static.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int fromtype) {
                // For pages after the first, a result with fromtype 1 is ignored, so only fromtype
                // 2 results are appended.
                if (page > 1 && fromtype == 1) {
                    return;
                }
                Collection<MailBean> collection = ResultUtil.getDataList(result, MailBean.class).getDataList();
                // A page with fewer than 10 mails marks the end of the list. For example, a page
                // of 7 sets noMore.
                if (collection.size() < 10) {
                    noMore = true;
                }
                if (page == 1) {
                    // On page 1, a fromtype 2 result that Static.ObjectEqualsString reports equal
                    // to the current list leaves the adapter alone. Anything else replaces the
                    // whole list.
                    if (fromtype == 2 && Static.ObjectEqualsString(VideoItemFragment.this.collection, collection)) {
                        Logger.d("数据相同哦");
                    } else {
                        Logger.d("数据不同哦");
                        VideoItemFragment.this.collection.clear();
                        VideoItemFragment.this.collection.addAll(collection);
                        mAdapter.refresh(VideoItemFragment.this.collection);
                    }
                } else {
                    VideoItemFragment.this.collection.addAll(collection);
                    // Only the new items go to loadMore, while the field list gets them as well so
                    // it keeps matching the display.
                    mAdapter.loadMore(collection);
                }
            }

            @Override
            public void onFinished() {
                // Waits one second, then ends both the load-more and the refresh indicators, since
                // this callback does not know which one started the request.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                    }
                }, 1000);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The next load-more asks for this page again.
                VideoItemFragment.this.page = page - 1;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }


    /**
     * Set in onCreateViewLazy and used by the load-more listener and getMails' onFinished.
     */
    public RefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    private BaseRecyclerAdapter<MailBean> mAdapter;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private boolean noMore = false;
    /**
     * Number of the last page requested, starting at 1 for the first load. It goes up on each
     * load-more, and onError steps it back.
     */
    private int page = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }
}
