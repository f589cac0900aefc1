/*
 * Shows one tab's list of the user's mail in a single-column list, fetched page by page from the
 * /myMail endpoint. onCreateViewLazy reads the tab arguments, binds the adapter to the shared
 * collection list, adds a spacer header and a scroll listener, and requests page 1. Each load-more
 * increments page and calls getMails again. getMails replaces collection on page 1 and appends on
 * later pages, refreshes the adapter, and sets noMore once a page returns fewer than 10 items.
 * Scrolling posts mail_list_up or mail_list_down through EventBus, and MymalWrapFragment uses
 * these to hide or show its tab bar.
 */
package com.belsatra.futuremail.user.mymail;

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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MymailItemFragment extends LazyFragment implements AdapterView.OnItemClickListener {

    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    public static final String INTENT_INT_POSITION = "intent_int_position";
    private String tabName;
    private int CategoryId;
    private String category;
    public WrapRecyclerView recyclerView;
    private BaseRecyclerAdapter<MailBean> mAdapter;
    public RefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter; getMails changes it in place and then calls refresh, so
     * the adapter redraws from this same list.
     */
    List<MailBean> collection = new ArrayList<>();
    /**
     * Number of the last requested page, starting at 1. Load-more increments it before requesting,
     * and onError moves it back.
     */
    private int page = 1;
    private String name;

    /**
     * Set once a response has fewer than 10 items; nothing in this class sets it back to false.
     */
    private boolean noMore = false;
    /**
     * mydy holds the latest scroll delta in pixels. mydyFudu is the size a single delta must
     * exceed before a direction event is posted.
     */
    int mydy = 0, mydyFudu = 5;
    private ProgressBar progressBar;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    private TextView textView;

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview_nobc,container,false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The Bundle keys match those MymalWrapFragment.MyAdapter.getFragmentForPage puts.
        // getArguments is dereferenced directly, so the fragment must be created with arguments.
        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        CategoryId = getArguments().getInt("CategoryId");
        category = getArguments().getString("category");
        setContentView(R.layout.fragment_tabmain_item);

        // Registered here and unregistered in onDestroyViewLazy, so registration follows the lazy
        // view's lifetime.
        EventBus.getDefault().register(this);

        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Every row uses R.layout.mail and shows the mail's content, send time and email address.
        recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<MailBean>(collection) {
            @Override
            protected int getMyItemViewType(MailBean model) {
                return R.layout.mail;
            }

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MailBean model, final int position, int viewPositon) {
                holder.text(R.id.remen_title, model.getContent());
                holder.text(R.id.year, model.getSend_time());
                holder.text(R.id.author, model.getEmail());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mydy = dy;
                // Only deltas larger than 5 in magnitude count: dy 8 posts mail_list_up, dy -3
                // posts nothing, and dy -12 posts mail_list_down. An event is posted on every
                // qualifying scroll callback, and MymalWrapFragment ignores repeats through its
                // menushow flag.
                if (mydy > 0 && Math.abs(mydy) > mydyFudu) {
                    EventBus.getDefault().post(new EventUtil("mail_list_up"));
                }
                if (mydy < 0 && Math.abs(mydy) > mydyFudu) {
                    EventBus.getDefault().post(new EventUtil("mail_list_down"));
                }
            }
        });

        // Spacer header so the first item starts below the tab bar and status bar
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, null);
        // Height is 100dp converted to pixels plus the status bar height.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Static.dip2px(100f) + Static.getStatuBarHeight()));
        recyclerView.addHeaderView(emptyView);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // A delay of 0 defers the request to a later pass of the view's message queue
                // instead of running it inside the listener callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(noMore){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The field is incremented before the call so that getMails receives the
                        // new page. For example, after page 1 loads, the first load-more requests
                        // page 2.
                        page++;
                        getMails(page);
                    }
                }, 0);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // Initial fetch of page 1. No refresh listener is set here, so later requests come from
        // load-more.
        getMails(page);
    }

    @Subscribe
    public void onEvent(EventUtil eventUtil) {
    }

    /**
     * The page parameter shadows the field. The callbacks use this captured value, and only
     * onError writes the field back.
     */
    public void getMails(final int page) {
        RequestParams params = TrStatic.getParams("/myMail");
        params.addQueryStringParameter("page", page + "");

        Static.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int hasCacheOut) {
                List<MailBean> datalist = ResultUtil.getDataList(result, MailBean.class).getDataList();
                // A first page that comes back with hasCacheOut 2 and no items only shows a toast
                // and leaves the list unchanged.
                if (page == 1 && hasCacheOut == 2 && datalist.size() == 0) {
                    Static.Dtoast("还没有收到邮件哦。");
                } else {
                    // For later pages, a callback with hasCacheOut 1 is dropped without touching
                    // noMore or the list.
                    if (page > 1 && hasCacheOut == 1) {
                        return;
                    } else {
                        // Fewer than 10 items marks the last page. For example, a page of 7 sets
                        // noMore, and the next load-more switches the footer to its no-more-data
                        // state.
                        if (datalist.size() < 10) {
                            noMore = true;
                        }
                    }

                    if (page == 1) {
                        // On page 1 the list is replaced. The exception is when hasCacheOut is 2
                        // and Static.ObjectEqualsString reports the new data equal to the shown
                        // list, which skips a redundant redraw.
                        if (hasCacheOut == 2 && Static.ObjectEqualsString(collection, datalist)) {
                            Logger.d("数据相同哦");
                        } else {
                            Logger.d("数据不同哦");
                            collection.clear();
                            collection.addAll(datalist);
                            mAdapter.refresh(collection);
                        }
                    } else {
                        // Later pages are appended after the existing items.
                        collection.addAll(datalist);
                        mAdapter.refresh(collection);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The next load-more asks for this page again.
                MymailItemFragment.this.page = page - 1;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Both finish calls run 1000 ms after the request ends, on success or failure, so
                // the loading footer stays visible at least that long.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
