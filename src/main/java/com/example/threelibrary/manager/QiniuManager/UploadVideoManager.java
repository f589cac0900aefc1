/*
 * One shared instance holds one local video path. uploadVideo posts that file to /upload and, on
 * type code 1, keeps the returned address in videoUrl.
 */
package com.example.threelibrary.manager.QiniuManager;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Uploads one local video to the server's /upload (multipart part "file") and keeps its served
 * address.
 */
public class UploadVideoManager {
    private static final UploadVideoManager instance = new UploadVideoManager();
    private String localVideoPath;
    private String videoUrl;

    public static UploadVideoManager getInstance() {
        return instance;
    }

    /**
     * Resets the path and the address together so a new choice starts with no earlier result.
     */
    public void clearVideoPath() {
        localVideoPath = null;
        videoUrl = null;
    }

    public void setLocalvideoPath(String path) {
        localVideoPath = path;
    }

    public void uploadVideo() {
        // A null or empty path skips the upload, and no request is sent.
        if (StringUtils.isEmpty(localVideoPath)) return;
        RequestParams params = TrStatic.getParams("/upload");
        params.setMultipart(true);
        params.addBodyParameter("file", new File(localVideoPath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBean r = ResultUtil.getData(result, Object.class);
                // Any other code leaves videoUrl unchanged.
                if (r.getTypeCode() == 1) videoUrl = r.getMsg();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.Dtoast("视频上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
