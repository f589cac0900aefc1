/*
 * A plain-fragment page that shows the ImgBean image passed under "imgBean" in a zoomable
 * PhotoView. onCreateView inflates the layout only once and keeps it in mCacheView. Later calls
 * detach that same view from its old parent and return it, so the image load and the handler setup
 * happen only on the first call. The handler from initHandler advances page by one for each
 * message with what 1.
 */
package com.belsatra.futuremail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.example.threelibrary.model.ImgBean;
import com.belsatra.futuremail.R;
import com.orhanobut.logger.Logger;

public class ThreeFragement extends Fragment {

    StaggeredGridLayoutManager layoutManager;
    RecyclerView videoList;
    RelativeLayout view_hold;
    boolean mFull = false;
    /**
     * Lives as long as the fragment object, so later calls return the first view even if the
     * arguments have changed since.
     */
    private View mCacheView;
    private Handler mHandler;
    int page = 1;  //分页
    boolean loadState = true; //状态
    public int t = 1;
    public boolean loadMoreFlag = true;
    PhotoView photoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        ImgBean imgBean = (ImgBean) getArguments().getSerializable("imgBean");
        if (mCacheView == null) {
            //需要放大的显示
            mCacheView = inflater.inflate(R.layout.fragment_big_img, container, false);
            // The handler is created once, together with the cached view, so a reused view keeps
            // the same handler and page count.
            initHandler();
            //引入自定义的可放大的ImageView
             photoView= mCacheView.findViewById(R.id.img);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // 启用图片缩放功能
            photoView.enable();



            Glide.with(getContext()).load(imgBean.imgUrl).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap only logs the PhotoView info and its horizontal scale.
                    Logger.d("图片宽度"+photoView.getInfo());
                    Logger.d("图片宽度1"+photoView.getScaleX());
                }
            });

        } else {
            //缓存的mCacheView已被添加父组件,需要在复用前将它从父组件中移除
            ViewGroup parent = (ViewGroup) mCacheView.getParent();
            if (parent != null) {
                parent.removeView(mCacheView);
            }
        }

        return mCacheView;
    }
    public void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Each message with what 1 moves page forward, for example from 1 to 2;
                        // other codes are ignored.
                        page++;
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
