/*
 * Shows a tab strip over a ViewPager of mail lists and slides the strip out of view or back in as
 * the lists scroll. onCreateViewLazy sets up the indicator and pager, then adds one category to a
 * list that the pager adapter shares, so that entry becomes a tab and a page. Each page is a
 * VideoItemFragment. Scroll events that pages post through EventBus reach onEvent, which hides or
 * shows the strip. EventBus registration runs from onCreateViewLazy to onDestroyViewLazy.
 */
package com.belsatra.futuremail.video;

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

/**
 * 这样的包含tab的界面
 */
public class VideoCategoryWrapFragment extends LazyFragment {
    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";
    private int index;

    public IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private String tabName;
    private LinearLayout tab_wrap;
    /**
     * This list object is handed to MyAdapter rather than copied, so adding here and then calling
     * notifyDataSetChanged is how tabs are added.
     */
    List<VideoCategoryBean> dataList = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain);
        EventBus.getDefault().register(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        tab_wrap = (LinearLayout) findViewById(R.id.tab_wrap);

        int unSelectTextColor = Color.GRAY;
        int selectTextColor = 0xFF2196F3;
        Static.setBarPadding(findViewById(R.id.tab_wrap));
        // The selected tab's text is drawn at 1.3 times the 12 size, which is 15.6, and in blue;
        // other tabs use 12 and gray. getViewForTab sizes tab widths to match this factor.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectTextColor, unSelectTextColor).setSize(12f * 1.3f, 12f));
        indicator.setScrollBar(new ColorBar(getContext(), selectTextColor, 4));
        // Up to four pages on each side of the current one are kept alive rather than rebuilt when
        // swiping.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        myAdapter = new MyAdapter(getChildFragmentManager(), dataList);
        indicatorViewPager.setAdapter(myAdapter);


        VideoCategoryBean videoCategoryBean = new VideoCategoryBean();
        videoCategoryBean.setId(1);
        videoCategoryBean.setName("公开信箱");
        // The adapter must already be set when this entry is added, because notifyDataSetChanged
        // is what makes it appear as a tab.
        dataList.add(videoCategoryBean);
        myAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventUtil eventUtil) {
        String msg= eventUtil.getMsg();
        // The menushow check stops repeated scroll events from restarting an animation already
        // heading the same way. For example, several "mail_list_up" events in a row hide the strip
        // only once.
        if (msg.indexOf("mail_list_up") > -1 && menushow) {
            menuGone();
        }
        if (msg.indexOf("mail_list_down") > -1 && !menushow) {
            menuVisible();
        }

    }

    /**
     * Holds true while the tab strip is shown or sliding into view, and false while it is hidden
     * or sliding out. The two menu methods are its only writers.
     */
    public boolean menushow = true;

    public void menuGone() {
        menushow = false;
        Logger.d(tab_wrap.getY());
        // The target is minus the strip's height, which puts its bottom edge at the top of the
        // parent. A 120 px strip ends at y = -120.
        int fromY = -tab_wrap.getHeight();

        // The animation starts from the current y instead of a fixed value. A slide that is cut
        // short by the opposite event then continues smoothly from where it stopped.
        ObjectAnimator oa = ObjectAnimator.ofFloat(tab_wrap, "y", tab_wrap.getY(), fromY);
        oa.setDuration(500);
        oa.start();
    }

    public void menuVisible() {
        menushow = true;

        // Moves the strip back to y = 0 from wherever it is, slowing toward the end.
        ObjectAnimator oa = ObjectAnimator.ofFloat(tab_wrap, "y", tab_wrap.getY(), 0f);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setDuration(500);
        oa.start();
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
        // Pairs with the register call in onCreateViewLazy, so the fragment stops getting scroll
        // events once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
    }

    MyAdapter myAdapter;

    /**
     * Maps each VideoCategoryBean in the shared list to one tab view and one VideoItemFragment
     * page.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<VideoCategoryBean> dataList = new ArrayList<>();

        public MyAdapter(FragmentManager fragmentManager, List<VideoCategoryBean> collection) {
            super(fragmentManager);
            this.dataList = collection;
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

            float textwidth = TrStatic.getTextWidth(textView);
            // The width leaves room for the 1.3x selected text size plus 8 dp. A 40 px measured
            // width at density 2 gives 52 + 16 = 68 px.
            textView.setWidth((int) (1.3f * textwidth) + DisplayUtil.dipToPix(getApplicationContext(), 8));

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            VideoItemFragment itemFragment = new VideoItemFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones VideoItemFragment reads in onCreateViewLazy. The
            // tab-name key uses VideoItemFragment's own constant, not this class's constant with
            // the same name.
            bundle.putString(VideoItemFragment.INTENT_STRING_TABNAME, tabName);
            bundle.putInt("CategoryId", dataList.get(position).getId());
            bundle.putString("category", dataList.get(position).getName());
            itemFragment.setArguments(bundle);
            return itemFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every existing page as unchanged, so notifyDataSetChanged only adds pages
            // for new entries and never destroys ones already made.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
