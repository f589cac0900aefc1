/*
 * Search entry screen with a search box in the title bar and a web page of search content below
 * it. onCreate reads the intent extras, wires up the title bar, starts a background request for
 * the search categories and loads the web page into funWrap. When a search is submitted,
 * startSearch needs both the loaded categories and a non-blank query, and then opens
 * SearchContentActivity with them. The keyboard is shown 200 ms after the screen resumes or the
 * search field gains focus. Event codes 10008 and 10009 close the screen.
 */
package com.example.threelibrary.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.threelibrary.APP;
import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.frame.WebFragment;
import com.example.threelibrary.model.Category;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.SoftInputUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.title.CommonTitleBar;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchParentBaseActivity extends BaseActivity {


    /**
     * Comes from the "searchMsg" intent extra; it is written into the searchMsg view only when it
     * is non-empty.
     */
    public String searchMsg;
    List<Category> allCategories = new ArrayList<>();
    /**
     * Replaced by loadCategories once the server answers; startSearch refuses to search while it
     * is null or empty and sends it on as the category list.
     */
    public List<Category>  categories = new ArrayList<Category>();
    /**
     * Both values come from the "CategoryId" and "name" intent extras in onCreate.
     */
    public String categoryId;
    public String categoryName;
    public LinearLayout funWrap;
    /**
     * Web fragment that renders the search main-content page inside funWrap.
     */
    WebFragment searchFragment = null;
    @Override
    public void doEvent(EventMessage event){

        // Both close codes still fall through to the base class handler after finish().
        if (event.getCode() == 10008) {
            finish();
        }
        if (event.getCode() == 10009) {
            finish();
        }
        super.doEvent(event);
    }
    @Override
    public void dobusiness(Context mContex, int type) {

    }

    @Override
    public void doHandler(Message msg) {
        super.doHandler(msg);
    }

    public  void loadCategories(){
        String  url = TrStatic.baseUrl+"/searchCategorys";
        RequestParams params = TrStatic.getParams(url);
        // The categoryTypes query value comes from paramBundle when it exists, defaulting to 10001
        // if the key is absent, and is 10001 when there is no bundle.
        if (paramBundle != null) {
            int type =  paramBundle.getInt("categoryTypes", 10001);
            params.addQueryStringParameter("categoryTypes", ""+type);
        }else{
            params.addQueryStringParameter("categoryTypes", "10001");
        }
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int requestTAG) {
                // clear() empties the old list object before the field is pointed at the newly
                // parsed list.
                ResultBean  resultBean = ResultUtil.getDataList(result,Category.class);
                categories.clear();
                categories = resultBean.getDataList();
            }

            // Errors and cancellation do nothing, so if no load succeeds the list stays empty and
            // every search attempt shows the network error message.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置页面无标题栏
        setContentView(R.layout.activity_search_parent);
        hasEvenBus = true;
        Minit(this ,false);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("CategoryId");
        categoryName = intent.getStringExtra("name");
        searchMsg = intent.getStringExtra("searchMsg");

        funWrap = findViewById(R.id.fun_wrap);
        if (StringUtils.isNotEmpty(searchMsg)) {
            findTextView(R.id.searchMsg,searchMsg);
        }

        initTitleBar();
        // Categories load asynchronously, so a search submitted before the response arrives is
        // rejected by startSearch.
        loadCategories();


        findViewById(R.id.searchMsg).setVisibility(View.GONE);

        // 加载搜索页内容
        String url = APP.PATH+"#/pages/common/searchMainContent";
        // The page address is APP.PATH followed by a hash route.
        searchFragment =  TrStatic.loadWebPage(thisActivity,url,funWrap);
    }

    @Override
    protected void onResume() {
        // commonTitleBar is set by initTitleBar in onCreate, which runs before this delayed task.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                TrStatic.showSoftInput(commonTitleBar.getCenterSearchEditText());
            }
        },200);
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public void initTitleBar(){
        // Assigns the commonTitleBar field, which onResume later uses to find the search edit
        // text.
        commonTitleBar = findViewById(R.id.commonTitleBar);
        TextView textView = commonTitleBar.centerSearchEditText;
        if (textView != null) {
            textView.setHint("搜索");
            commonTitleBar.centerSearchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        commonTitleBar.setListener(new CommonTitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int action, String value) {
                // Action 1 and the left-button action close the screen. The search-submit action
                // and actions 5 and 6 all start a search with the value passed in.
                if (action == 1) {
                    finish();
                }
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }

                if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                    startSearch(value);
                }
                if (action == 6) {
                    startSearch(value);
                }

                if (action == 5) {
                     startSearch(value);
                }
            }
        });
        commonTitleBar.setTextChangeListener(new CommonTitleBar.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("输入了");
                Logger.d(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commonTitleBar.setFocusListener(new CommonTitleBar.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Waits 200 ms before showing the keyboard for the focused view, matching the
                    // delay used in onResume.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TrStatic.showSoftInput(view);
                        }
                    }, 200);
                }
            }
        });

    }


    public  void startSearch(String value){
        // Categories are checked first, so while none have loaded, even blank input gets the
        // network error message rather than the empty-input toast.
        if( categories == null || categories.size() == 0){
            TrStatic.showMessage("网络错误，请联系客服");
            return ;
        }
        // Whitespace-only input counts as empty: for "   ", trim() gives "", so the toast asks for
        // search content.
        if(StringUtils.isEmpty(value) || StringUtils.isEmpty(value.trim())){
            TrStatic.toast("请输入搜索内容");
            return ;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent",value);
        // The query and the category list travel as the "searchContent" and "categoryList" extras.
        // The list is cast to Serializable so it fits into the Bundle.
        bundle.putSerializable("categoryList", (Serializable) categories);
        intent.putExtras(bundle);
        intent.setClass(thisActivity, SearchContentActivity.class);
        startActivity(intent);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window is attached, so the soft-input adjustment is applied to a window
        // that is now live.
        SoftInputUtil.adjustResizeAndShow(getWindow());
    }
}
