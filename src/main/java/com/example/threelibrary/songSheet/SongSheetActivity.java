/*
 * Tabbed screen whose pages come from a list of SuperBean sheets, with each tab paired to a
 * SheetFragment through an indicator-driven ViewPager. onCreate builds the indicator and adapter
 * and reads the "fun" parameter. It then adds one sheet, named from fun, to the list the adapter
 * shares, and sets each sheet's id to its position. For each page the adapter creates a
 * SheetFragment whose arguments carry that id, the sheet name and fun. Each tab's width is sized
 * from its text.
 */
package com.example.threelibrary.songSheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.DisplayUtil;
import com.example.threelibrary.util.TrStatic;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class SongSheetActivity extends BaseActivity {


    /**
     * The adapter holds this same list object, so sheets added here change its page count once
     * notifyDataSetChanged is called.
     */
    List<SuperBean> sheetList = new ArrayList<>();
    public SheetPagerAdapter pagerAdapter;
    public IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;
    @Override
    public void dobusiness(Context mContex, int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song_sheet_activity);
        Minit(this);

        ViewPager viewPager = findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = findViewById(R.id.fragment_tabmain_indicator);

        // Selected tabs are blue at 12 × 1.3 = 15.6 and unselected tabs are gray at 12.
        // getViewForTab reuses the 1.3 factor so a tab is wide enough for its enlarged selected
        // text.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF2196F3, Color.GRAY).setSize(12f * 1.3f, 12f));
        indicator.setScrollBar(new ColorBar(thisActivity, 0xFF2196F3, 4));

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        inflater = LayoutInflater.from(getApplicationContext());

        pagerAdapter = new SheetPagerAdapter(getSupportFragmentManager(), sheetList);
        indicatorViewPager.setAdapter(pagerAdapter);


        // A fun of 4 or 1204 picks the sheet name. Any other value leaves the name unset.
        fun =  getParamInt("fun");
        SuperBean  mySheet = new SuperBean();
        SuperBean  favoriteSheetType = new SuperBean();
        SuperBean  superLibrary = new SuperBean();
        if (fun ==  4) {
            mySheet.setName("我的歌单");
        }
        if(fun == 1204){
            mySheet.setName("我的书单");
        }
        favoriteSheetType.setName("收藏歌单");
        superLibrary.setName("歌单广场");
        // Only mySheet goes into the list, so the pager shows a single page.
        sheetList.add(mySheet);

        pagerAdapter.notifyDataSetChanged();

        // Each sheet's id is its index, so the single sheet gets id 0. That id becomes the
        // fragment's "CategoryId" argument.
        for (int i=0;i< sheetList.size();i++){
            sheetList.get(i).setId(i);
        }
    }

    private class SheetPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<SuperBean> items = new ArrayList<>();
        public SheetPagerAdapter(FragmentManager fragmentManager, List<SuperBean> sheetItems) {
            super(fragmentManager);
            items = sheetItems;
        }

        /**
         * POSITION_UNCHANGED tells ViewPager to keep its existing page fragments when
         * notifyDataSetChanged is called, rather than rebuilding them.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            Fragment fragment;
            if (position== 0) {
                fragment = new SheetFragment();
            } else {
                fragment = new SheetFragment();
            }
            // Each page's fragment receives the sheet's id as "CategoryId", its name as
            // "category", and the activity's fun value.
            Bundle bundle = new Bundle();
            bundle.putInt("CategoryId", items.get(position).getId());
            bundle.putString("category", items.get(position).getName());
            bundle.putInt("fun",fun);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates the tab_top layout only when no recycled view is supplied. The cast
                // below requires that layout's root to be a TextView.
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items.get(position).getName());

            // The width is the text width times 1.3 plus 8 dp converted to pixels. For example,
            // 100 px of text at density 2 gives 130 + 16 = 146 px.
            int width = (int) ( TrStatic.getTextWidth(textView)*1.3f) + DisplayUtil.dipToPix(getApplicationContext(), 8);
            textView.setWidth(width);
            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
