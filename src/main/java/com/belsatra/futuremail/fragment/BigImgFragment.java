/*
 * Shows one zoomable image inside a lazily created page fragment. getPreviewLayout supplies a
 * placeholder layout until the lazy view is built. onCreateViewLazy then reads the ImgBean passed
 * under "imgBean", sets up a fit-centred PhotoView with pinch zoom enabled, and hands the image
 * URL to Glide.
 */
package com.belsatra.futuremail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.example.threelibrary.model.ImgBean;
import com.example.threelibrary.util.ScreenUtils;
import com.belsatra.futuremail.R;
import com.orhanobut.logger.Logger;
import com.shizhefei.fragment.LazyFragment;

public class BigImgFragment extends LazyFragment {
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    public static final String INTENT_INT_POSITION = "intent_int_position";
    private ProgressBar progressBar;
    private int CategoryId;
    private TextView textView;
    private String tabName;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    };

    public BigImgFragment() {
    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The arguments must hold a Serializable ImgBean under "imgBean". If the arguments or the
        // entry are missing, this line or the Glide load throws a NullPointerException.
        ImgBean imgBean = (ImgBean) getArguments().getSerializable("imgBean");
        setContentView(R.layout.fragment_big_img);
        PhotoView photoView = (PhotoView) findViewById(R.id.img);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap only logs the view width beside the screen width and changes nothing on
                // screen.
                Logger.d("图片宽度" + photoView.getWidth());
                Logger.d("屏幕宽度" + ScreenUtils.getScreenWidth());
            }
        });

        // 启用图片缩放功能
        photoView.enable();
        Glide.with(getContext()).load(imgBean.imgUrl).into(photoView);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops any queued messages with what 1, so none reach handleMessage once the view has
        // been destroyed.
        handler.removeMessages(1);
    }
}
