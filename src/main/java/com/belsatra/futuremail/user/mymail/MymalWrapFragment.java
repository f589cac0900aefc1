/*
 * Hosts the mailbox screen: a tab indicator over a ViewPager whose pages are MymailItemFragment
 * lists, with a single tab built locally after the adapter is attached. MyAdapter reads the same
 * dataList that the fragment fills, so adding a category and calling notifyDataSetChanged is what
 * makes its tab and page appear. onEvent listens for the scroll events the list pages post. It
 * slides the tab bar out above the screen or back to the top, and menushow tracks which state the
 * bar is in.
 */
package com.belsatra.futuremail.user.mymail;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.bean.VideoCategoryBean;
import com.belsatra.futuremail.util.Static;
import com.orhanobut.logger.Logger;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MymalWrapFragment extends LazyFragment {
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private String tabName;
    public IndicatorViewPager indicatorViewPager;
    private int index;
    private LayoutInflater inflate;
    /**
     * Shared with MyAdapter by reference; adding to it and then notifying the adapter is how tabs
     * are added.
     */
    List<VideoCategoryBean> dataList = new ArrayList<>();
    private LinearLayout tab_wrap;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_tabmain);

        EventBus.getDefault().register(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);

        tab_wrap = (LinearLayout) findViewById(R.id.tab_wrap);
        Static.setBarPadding(findViewById(R.id.tab_wrap));

        // Selected tab text is blue at 12 * 1.3 = 15.6, and unselected text is gray at 12. The
        // same 1.3 factor is reused for the tab width in getViewForTab.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF2196F3, Color.GRAY).setSize(12f * 1.3f, 12f));
        indicator.setScrollBar(new ColorBar(getContext(), 0xFF2196F3, 4));

        // Up to 4 pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        inflate = LayoutInflater.from(getApplicationContext());
        myAdapter = new MyAdapter(getChildFragmentManager(),dataList);
        indicatorViewPager.setAdapter(myAdapter);

        // The only tab, with category id 1. getFragmentForPage passes this id to the list page as
        // CategoryId.
        VideoCategoryBean videoCategoryBean = new VideoCategoryBean();
        videoCategoryBean.setId(1);
        videoCategoryBean.setName("我的信箱");

        dataList.add(videoCategoryBean);

        myAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventUtil eventUtil){
        String msg = eventUtil.getMsg();
        // indexOf > -1 is a substring test. The menushow check keeps repeated scroll events from
        // restarting an animation toward the state the bar is already in.
        if(msg.indexOf("mail_list_up")>-1){
            if(menushow)
                menuGone();
        }

        if(msg.indexOf("mail_list_down")>-1){
            if(!menushow)
                menuVisible();
        }
    }

    /**
     * True while the tab bar is shown or animating into view. It is set at the start of each
     * animation, not when the animation ends.
     */
    public boolean menushow=true;

    public void menuGone(){
        menushow = false;

        Logger.d(tab_wrap.getY());

        // Animates y from the current position to minus the bar's height, leaving the bar just
        // above the top edge. Starting from getY means a half-finished show is reversed from where
        // it stands, without a jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tab_wrap, "y", tab_wrap.getY(), -tab_wrap.getHeight());
        animator.setDuration(500);
        animator.start();
    }

    public void menuVisible(){
        menushow=true;
        // Returns the bar to y 0 over 500 ms, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tab_wrap, "y", tab_wrap.getY(), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
        // Pairs with the register call in onCreateViewLazy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
    }


    MyAdapter myAdapter;


    /**
     * Builds one tab view and one MymailItemFragment for each entry in dataList.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<VideoCategoryBean> dataList=new ArrayList<VideoCategoryBean>();
        public MyAdapter(FragmentManager fragmentManager,List<VideoCategoryBean> dataList) {
            super(fragmentManager);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(dataList.get(position).getName());

            float textWidth = TrStatic.getTextWidth(textView);
            // The width leaves room for the enlarged selected text. For example, a 40 px label
            // gets 52 px plus 8dp converted to pixels.
            textView.setWidth((int) (textWidth*1.3f) + DisplayUtil.dipToPix(getApplicationContext(), 8) );
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is created on each call. Its arguments carry the category's id and
            // name under the keys MymailItemFragment reads.
            MymailItemFragment itemFragment = new MymailItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString(MymailItemFragment.INTENT_STRING_TABNAME, tabName);
            bundle.putInt("CategoryId",dataList.get(position).getId());
            bundle.putString("category",dataList.get(position).getName());
            itemFragment.setArguments(bundle);
            return itemFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager to keep the existing page fragments in place when
            // notifyDataSetChanged runs, so only new positions get new fragments.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

}
