/*
 * One shared instance holds the picture paths, dates, content and tags set by the caller.
 * uploadCircleImages starts upload(0). Each success adds the returned address to mQiniuPicList and
 * only then starts the next picture, so the addresses stay in picture order. Every request carries
 * the same content and tags.
 */
package com.example.threelibrary.manager.QiniuManager;

import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the chosen pictures one after another to the server's /upload (multipart part "file"),
 * collecting the served addresses in the order of the pictures.
 */
public class UploadCircleImageManager {
    private static final UploadCircleImageManager instance = new UploadCircleImageManager();
    /**
     * The getters return these lists themselves, not copies; callers fill uploadPicList and
     * mPicDateList through them.
     */
    private final List<String> uploadPicList = new ArrayList<>();
    private final List<String> mQiniuPicList = new ArrayList<>();
    private final List<String> mPicDateList = new ArrayList<>();
    private String content;
    private String selectTags;

    public static UploadCircleImageManager getInstance() {
        return instance;
    }

    public List<String> getUploadPicList() {
        return uploadPicList;
    }

    /** The served addresses of the pictures uploaded so far. */
    public List<String> getmQiniuPicList() {
        return mQiniuPicList;
    }

    public List<String> getmPicDateList() {
        return mPicDateList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelectTags(String selectTags) {
        this.selectTags = selectTags;
    }

    public void uploadCircleImages() {
        upload(0);
    }

    private void upload(final int i) {
        // Ends the chain after the last picture; with an empty list nothing is sent.
        if (i >= uploadPicList.size()) return;
        RequestParams params = TrStatic.getParams("/upload");
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("tags", selectTags);
        // Dates pair with pictures by index. With 3 pictures and 2 dates, the third picture gets
        // "".
        params.addQueryStringParameter("date", i < mPicDateList.size() ? mPicDateList.get(i) : "");
        params.setMultipart(true);
        params.addBodyParameter("file", new File(uploadPicList.get(i)));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBean r = ResultUtil.getData(result, Object.class);
                // Only type code 1 goes on to the next picture. Any other code, or an error, stops
                // the chain, so later pictures are not sent.
                if (r.getTypeCode() == 1) {
                    mQiniuPicList.add(r.getMsg());
                    upload(i + 1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.Dtoast("图片上传失败");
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
