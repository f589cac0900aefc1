/*
 * A bottom sheet that shares the ShareInfo it was built with, either to the QQ, QZONE, WEIXIN or
 * WEIXIN_CIRCLE platforms through the Umeng share SDK, or as an in-app repost. Each platform
 * button calls startShare, which hands off to doShare. doShare builds a web link card from the
 * ShareInfo's URL, title, optional thumbnail and summary, then launches it from the current
 * activity. Share outcomes appear only as toasts from shareListener. Both the share path and the
 * repost path end in delayClose, so the sheet stays visible for one second before it dismisses.
 */
package com.example.threelibrary.XPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.threelibrary.AppManager;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.R;
import com.example.threelibrary.circle.PublichForwardArticleActivity;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.baselibrary.model.ShareInfo;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.xutils.x;

public class ShareMenuPopup extends BottomPopupView {

    private EasyAdapter<String> commonAdapter;
    private ArrayList<String> data;

    public ShareMenuPopup(Context context, ShareInfo shareInfo) {
        super(context);
        this.shareInfo = shareInfo;
    }

    private ShareInfo shareInfo;

    VerticalRecyclerView recyclerView;

    /**
     * This constructor leaves shareInfo null, and every share and repost click dereferences it, so
     * only the two-argument constructor can back a working sheet.
     */
    public ShareMenuPopup(Context context) {
        super(context);

    }

    @Override
    protected int getImplLayoutId() {

        // The layout must contain close_btn, ic_qq, ic_qzone, ic_weixin, ic_weixin_circle and
        // share_to_quanzi, because onCreate looks each one up by id.
        return R.layout.popup_share_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses at once, unlike the share actions, which wait through
                // delayClose.
                dismiss();
            }
        });
        // Each button is registered through TrStatic.doReading with a label and a callback, and
        // each callback only chooses which SHARE_MEDIA value reaches startShare.
        TrStatic.doReading(findViewById(R.id.ic_qq), "分享给QQ好友", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                startShare(SHARE_MEDIA.QQ);
            }
        });
        TrStatic.doReading(findViewById(R.id.ic_qzone), "分享到QQ空间", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                startShare(SHARE_MEDIA.QZONE);
            }
        });
        TrStatic.doReading(findViewById(R.id.ic_weixin), "分享给微信好友", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                startShare(SHARE_MEDIA.WEIXIN);
            }
        });

        TrStatic.doReading(findViewById(R.id.ic_weixin_circle), "分享到微信朋友圈", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        TrStatic.doReading(findViewById(R.id.share_to_quanzi), "分享到我的动态", new TrStatic.OnReadClick() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Only the item's mId is passed on, under the key "mId".
                bundle.putString("mId", shareInfo.getmId());
                intent.putExtras(bundle);
                // The component is resolved against the application context, but the Intent is
                // started from the current activity, so it needs no new-task flag.
                intent.setClass(BaseApplication.app, PublichForwardArticleActivity.class);
                AppManager.getAppManager().currentActivity().startActivity(intent);
                delayClose();
            }
        });
    }

    public void doShare(SHARE_MEDIA type) {
        // The share is tied to the activity AppManager reports as current, not to this view's own
        // context.
        ShareAction shareAction = new ShareAction(AppManager.getAppManager().currentActivity());
        UMWeb web = new UMWeb(shareInfo.getShareUrl());
        web.setTitle(shareInfo.getTitle());//标题
        // The thumbnail is added only when an image URL exists, while the URL, title and summary
        // are passed as they are.
        if (shareInfo.getImgUrl() != null) {
            web.setThumb(new UMImage(AppManager.getAppManager().currentActivity(), shareInfo.getImgUrl()));
        }
        web.setDescription(shareInfo.getSummary());

        // share() starts the platform flow, and its start, result, error and cancel events come
        // back to shareListener.
        shareAction.setPlatform(type).withMedia(web).setCallback(shareListener).share();
        // The close is scheduled right after share() is called, whatever the outcome later turns
        // out to be.
        delayClose();
    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            TrStatic.toasty("onStart");
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            TrStatic.toasty("成功了");

        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            TrStatic.toasty("失败");

        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TrStatic.toasty("取消了");
        }
    };

    /**
     * 开启分享
     *
     * @param type 分享平台
     */
    public void startShare(final SHARE_MEDIA type) {


        doShare(type);

    }


    //延时关闭
    public void delayClose() {
        // xUtils' task controller runs the Runnable after 1000 ms, so dismiss happens one second
        // after the action that scheduled it.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    @Override
    protected int getMaxHeight() {
        // The sheet may grow to the full window height.
        return XPopupUtils.getWindowHeight(getContext());
    }


}
