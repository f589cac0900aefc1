/*
 * Shows one image fetched from the "/randomImg" endpoint and lets the user save it, asking for
 * storage write permission first when it is not yet granted. onCreate binds the layout and calls
 * getRandomImg. That request's success callback both displays the image and stores its address in
 * img_url. The download button and the permission callback later read that field, so it stays null
 * until a fetch succeeds. downEpub is a separate file download that writes into a fixed folder and
 * shows the parent's loading dialog while the request is queued.
 */
package com.belsatra.futuremail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.threelibrary.DActivity;
import com.belsatra.futuremail.circle.PublishCircleActivity;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ImgDonwloads;
import com.example.threelibrary.util.MD5Util;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.futuremail.bean.BookTags;
import com.belsatra.futuremail.user.UserActivity;
import com.belsatra.futuremail.util.Static;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * No method of DActivity.SwipeBackImpl is declared here, so whatever the interface requires must
 * come from the parent classes or from defaults.
 */
public class FindActivity extends MActivity implements DActivity.SwipeBackImpl {
    @ViewInject(R.id.img)
    private ImageView img;
    @ViewInject(R.id.down)
    private TextView down;

    /**
     * Address of the image on screen. It is set only in getRandomImg's success path and is read
     * both by the down click and by onRequestPermissionsResult.
     */
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        Minit(this);
        steepStatusBar();
        // thisActivity is the context that downEpub's callbacks pass to their toasts.
        thisActivity=this;
        // The fetch runs each time onCreate runs, so a recreated activity shows a newly fetched
        // image.
        getRandomImg();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * The switch dispatches on R.id constants, and a view that matches none of them falls to
     * default and does nothing.
     */
    @Event({2131297437, 2131300111, 2131297633, 2131299892})
    private void getEvent(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.write:
                i.setClass(this, PublishCircleActivity.class);
                // This screen and the user screen both use request code 10, so a result handler
                // cannot tell them apart by code alone.
                startActivityForResult(i, 10);
                break;
            case R.id.user:
                i.setClass(this, UserActivity.class);
                startActivityForResult(i, 10);
                break;
            case R.id.down:
                // Passes the address from the last successful getRandomImg, which is null if none
                // has succeeded yet.
                downImg(img_url);
                break;
            default:
                break;
        }
    }

    public void getRandomImg() {
        RequestParams params = TrStatic.getParams("/randomImg");
        // Only a reply whose typeCode is 1 changes anything. Other codes, errors and cancellations
        // leave the previous image and img_url as they were.
        Static.getWebData(params, new TrStatic.XCallBack() {

            @Override
            public void onSuccess(String result, int type) {
                // The reply is parsed with BookTags as its data type, but only typeCode and msg
                // are used, and msg carries the image address.
                ResultBean md = ResultUtil.getData(result, BookTags.class);
                if (md.getTypeCode() == 1) {
                    // The address is stored before display so that a later download saves the same
                    // image that is on screen.
                    img_url=md.getMsg();
                    Static.setNormalImg(img,md.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("成功");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });


    }

    /**
     * The parameter shadows the field. If a permission prompt is needed, the retry in
     * onRequestPermissionsResult reads the field img_url, not this argument. When write permission
     * is already granted, the list stays empty and the download starts at once.
     */
    public void downImg(String img_url) {
        List<String> permissionList = new ArrayList<>();
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {  //未授权的权限为空，表示都授予了
            // Request code 1 is the only code that onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]),1);
        }else {
            ImgDonwloads.donwloadImg(this,img_url);
        }
    }


    //参数依次是请求码，申请的权限数组，授权结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any other request code is ignored.
        switch (requestCode) {
            case 1:
                // An empty result array shows the unknown-error toast and does not download.
                if (grantResults.length > 0) {
                    // One refusal anywhere in the array ends with a toast, so the download runs
                    // only when every entry is granted.
                    for (int result:grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {  //判断权限是否全部授予
                            Toast.makeText(this, "拒绝了权限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Reads the field, which holds the same value that the down click passed to
                    // downImg.
                    ImgDonwloads.donwloadImg(this, img_url);
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * A null url only shows a network toast. Otherwise the file is fetched with xUtils into the
     * epub folder, under a name built from the parent's id and the device uuid.
     */
    public void downEpub(String url) {
        if (url == null) {
            Static.Dtoast(thisActivity, "网络异常");
            return;
        }
        // The name is the MD5 of id plus the uuid, so the same pair always maps to the same
        // file. With auto-rename off and resume on, a partial file at that path is continued
        // rather than replaced.
        String filePath = Static.PATH_DOWN_EPUB + "/" + MD5Util.md5(id + Static.getUuid());
        //文件保存路径和回调的指定
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        params.setCancelFast(true);
        params.setAutoRename(false);
        params.setAutoResume(true);   //断点续传
        // A new executor with pool size 3 and FIFO order is created on each call, so separate
        // calls do not share one pool.
        params.setExecutor(new PriorityExecutor(3, true));
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                Logger.d("TAG", "onSuccess==" + result.toString());
                // The file's existence is checked on success. A missing file shows the
                // download-error toast, and nothing else is done with the file here.
                if (!result.exists()) {
                    TrStatic.Dtoast(thisActivity, "下载出错");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d("onError==" + ex.getMessage());
                TrStatic.Dtoast(thisActivity, "系统错误");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Logger.d("onCancelled==" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                // Dismisses the dialog that onWaiting shows. xUtils calls onFinished after
                // success, error or cancellation.
                loading.dismiss();
                Logger.d("onFinished==");
            }

            @Override
            public void onWaiting() {
                // The dialog appears only if the request waits in the queue; onStarted does not
                // show it.
                loading.show();
                Logger.d("onWaiting==");

            }

            @Override
            public void onStarted() {
                Logger.d("onStarted==");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Logger.d("onLoading==" + current + "/" + total + ",isDownloading==" + isDownloading);
            }
        });
    }
}
