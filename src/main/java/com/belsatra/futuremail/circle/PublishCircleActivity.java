/*
 * Compose screen for a mail draft with a text box, a grid of up to three picture cells and a
 * submit button that leads to SubmitActivity. The draft lives in a MailBean kept in shared
 * preferences under "mail": onResume loads it through initMailContent, and the text callback
 * writes it back through saveMail, so the text survives leaving and returning. Picture paths from
 * the picker, or a saved cover frame for a returned video, are appended to mLocalPicPathList in
 * onActivityResult, and NoticePicAdapter redraws the grid from that list. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.belsatra.futuremail.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.example.threelibrary.manager.QiniuManager.UploadCircleImageManager;
import com.example.threelibrary.manager.QiniuManager.UploadVideoManager;
import com.example.threelibrary.util.AlertUtils;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.SharedPreferenceUtil;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.DelayEditText;
import com.example.threelibrary.view.SquareImage;
import com.belsatra.futuremail.MActivity;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.SubmitActivity;
import com.belsatra.futuremail.bean.CircleTagListEntity;
import com.belsatra.futuremail.bean.GrowPhotoBean;
import com.belsatra.futuremail.bean.MailBean;
import com.belsatra.futuremail.util.PathUtils;
import com.belsatra.futuremail.util.Static;
import com.belsatra.futuremail.util.UploadPhotoManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishCircleActivity extends MActivity {
    private DelayEditText circleEdit;
    public AppCompatImageView photo;
    private TextView texted;
    private GridView mPicGrid;
    /**
     * Caps both the grid cell count and how many pictures the picker may return, so the pictures
     * plus the add tile never exceed three cells.
     */
    private int MAX_PIC_COUNT = 3;
    /**
     * Ordered local file paths shown in the grid; a cell's adapter position is its index here, and
     * delete removes by that index.
     */
    private List<String> mLocalPicPathList;
    private NoticePicAdapter mPicAdapter;
    /**
     * selectMode is set to this value after the first grid tap, so the constant is both an
     * accepted request code in onActivityResult and the picture-mode marker.
     */
    private static final int AC_REQUEST_CODE_MULTI_IMAGE = 3;
    private static final int AC_REQUEST_CODE_VIDEO_RECORDER = 4;
    private ImageView mSyncAlbumBox;
    private TextView publishtag;
    private RelativeLayout tagLayout;
    private TextView mSyncTypeTitle;
    private LinearLayout mSyncAlbumLayout;
    private boolean toGrowthFlag = false;
    private Bitmap videoBitmap;
    private int selectMode = -1;//1代表选择视频，3代表选择图片
    private Bitmap videoPhotoBitmap;
    private String videoCoverPath = "";
    private String videoIconPath = "";
    private String videoPath;
    private String mTagName;
    private ArrayList<CircleTagListEntity> tagTextlist = new ArrayList<>();
    private static final int AC_REQUEST_CODE_TAG = 5;
    public static final String PUBLISH_PIC_CONTENT = "publish_pic_content";
    public static final String PUBLISH_CIRCLE_TAGS = "publish_circle_tags";
    public static final String PUBLISH_CIRCLE_MODE = "publish_circle_mode";
    public static final String PUBLISH_CIRCLE_GROWTHPHOTO = "publish_circle_to_growthphoto";
    public static final String PUBLISH_VIDEO_COVER = "publish_video_cover";
    public static final String PUBLISH_VIDEO_PATH = "publish_video_path";
    public static final String PUBLISH_PIC_LIST = "publish_pic_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_publich_mail);
        Minit(this,false);
        steepStatusBar();
        mTagName="fadfasdfa";
        publishtag=$(R.id.publish_tag_tv);
        // The list must exist before the adapter is attached, because getCount reads its size as
        // soon as the grid lays out.
        mLocalPicPathList = new ArrayList<String>();
        mPicGrid = $(R.id.publish_circle_grid);
        mPicAdapter = new NoticePicAdapter();
        mPicGrid.setAdapter(mPicAdapter);
        tagLayout = $(R.id.publish_tag_layout);
        mSyncAlbumLayout = $(R.id.publish_sync_album_layout);
        mSyncAlbumBox = $(R.id.publish_sync_album);
        mSyncTypeTitle = $(R.id.sync_type_title);
        circleEdit = $(R.id.publish_circle_edit);
        //内容变化监听器
        circleEdit.setOnTextChangerListener(new DelayEditText.onTextChangerListener() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            //保存信件

            @Override
            public void onTextChanger(String text) {
                // Each callback from DelayEditText stores the whole draft through saveMail, so
                // preferences follow the editor; afterTextChanged below only updates the counter
                // and enforces the length cap.
                Logger.d("开始保存了");
                saveMail();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置最大文字长度
                editStart = circleEdit.getSelectionStart();
                editEnd = circleEdit.getSelectionEnd();
                int mMaxNumber =2000;
                int number = 0;
                for (int i = 0; i < s.length(); i++) {
                    Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{1}$");
                    String str = Character.toString(s.charAt(i));
                    Matcher matcher = pattern.matcher(str);
                    if (matcher != null) {
                        number++;

                    }
                }
                // Relies on texted, which onCreate assigns after this listener is installed, so
                // text changes are expected only after that point.
                texted.setText(number + "/" + mMaxNumber);


                // Worked example: with the limit at 2000, a count of 2005 and the cursor at 2005
                // with no selection, the delete covers 2000 to 2005, leaving 2000 characters, and
                // the cursor is set to 2000.
                if (number > mMaxNumber) {
                    Static.Dtoast("信件内容不能超过2000字");
                    // Removes the characters over the limit just before the cursor, plus any
                    // selected range, then puts the cursor where the removed text began.
                    s.delete(editStart - (number - mMaxNumber), editEnd);
                    int tempSelection = editStart - (number - mMaxNumber);
                    // Writing the trimmed text back with setText resets the cursor, so the saved
                    // position is applied right after.
                    circleEdit.setText(s);
                    circleEdit.setSelection(tempSelection);
                }
            }
        });
        photo= findViewById(R.id.photo);
        texted= findViewById(R.id.texted);
        $(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TrStatic.iflogin(true)){//登陆了才可以
                    publishComment();
                }
            }
        });
        // The layout has two back controls, and both call goback.
        findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback(view);
            }
        });
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback(view);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMultiImagePicker();
            }
        });
    }


    @Override
    protected void onResume() {
        // Reloads the stored draft each time the screen comes to the front, including on return
        // from SubmitActivity, so the editor shows what preferences currently hold.
        initMailContent();
        super.onResume();
    }

    public void initMailContent() {//获取信件内容
        // Reads the same "mail" key that saveMail writes; on first use an empty bean is stored at
        // once, so later saves have an object to update.
        mailBean = SharedPreferenceUtil.getBean(getApplicationContext(), "mail", MailBean.class);
        if (mailBean == null) {
            mailBean = new MailBean();
            SharedPreferenceUtil.putBean(getApplicationContext(), "mail", mailBean);
        }
        circleEdit.setText(mailBean.getContent());
        // A new bean has null content; setText with null leaves the editor empty, and the cursor
        // move is skipped so length is never called on null.
        if (mailBean.getContent() != null) {
            circleEdit.setSelection(mailBean.getContent().length()); //移动到文本末尾
        }
    }

    public void saveMail() {//保存信件
        // mailBean stays null until initMailContent runs in onResume, so a save before then is
        // skipped; only the content field is overwritten before the whole bean is stored again.
        if (mailBean != null) {
            mailBean.setContent(circleEdit.getText().toString());
            SharedPreferenceUtil.putBean(getApplicationContext(), "mail", mailBean);
        }
    }
    /**
     * Shared by initMailContent, saveMail and publishComment; it is public, so other code may read
     * or replace it.
     */
    public MailBean mailBean = null;//信件对象
    public void publishComment() {
        String content = circleEdit.getText().toString();
        // Publishing is refused only when there is no text, no picture path and no video path; any
        // one of them is enough to go on.
        if (!(content.length() > 0 || mLocalPicPathList.size() != 0)) {
            if (videoPath == null || videoPath.length() == 0) {
                Static.Dtoast("请输入内容");
                return;
            }
        }
        // The same test on the trimmed text, so text made only of spaces or line breaks counts as
        // empty: "   " with no pictures and no video shows the prompt.
        if (!(content.trim().length() > 0 || mLocalPicPathList.size() != 0)) {
            if (videoPath == null || videoPath.length() == 0) {
                Static.Dtoast("请输入内容");
                return;
            }
        }
        // This cap is on the raw length, so text between 1201 and 2000 characters passes the
        // editor's counter but is stopped here.
        if (content.length() > 1200) {
            Static.Dtoast( "字数过长，请限制在1200字以内");
            return;
        }

        // The draft is written before the next screen starts, so the stored bean matches the
        // editor at that moment.
        saveMail();//保存数据
        Intent intent=new Intent();
        intent.setClass(thisActivity,SubmitActivity.class);
        startActivity(intent);
    }

    private void getVideoInfo() {
        if (videoPath != null) {
            videoBitmap = getVideoThumbnail(videoPath, 150, 150, MediaStore.Images.Thumbnails.MINI_KIND);
            videoPhotoBitmap = getVideoThumbnail(videoPath, 600, 600, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            videoCoverPath = saveBitmapToPath(videoPhotoBitmap);
            mLocalPicPathList.add(videoCoverPath);
            if (mPicAdapter != null) mPicAdapter.notifyDataSetChanged();
        }
    }

    private void uplaodPic() {
        UploadCircleImageManager.getInstance().getUploadPicList().clear();
        UploadCircleImageManager.getInstance().getmQiniuPicList().clear();
        UploadCircleImageManager.getInstance().getmPicDateList().clear();
        if (mLocalPicPathList == null || mLocalPicPathList.size() == 0)
            return;
        for (String picPath : mLocalPicPathList) {
            UploadCircleImageManager.getInstance().getUploadPicList().add(picPath);
            UploadCircleImageManager.getInstance().getmPicDateList().add(getImageDate(picPath));
        }
        UploadCircleImageManager.getInstance().setContent("圈子内容");
        UploadCircleImageManager.getInstance().setSelectTags("圈子标签");
        UploadCircleImageManager.getInstance().uploadCircleImages();

    }




    private void uplaodVideo() {

        UploadVideoManager.getInstance().clearVideoPath();
        UploadVideoManager.getInstance().setLocalvideoPath(videoPath);
        UploadVideoManager.getInstance().uploadVideo();

    }

    private String getImageDate(String path) {
        File f = new File(path);
        Date date = new Date(f.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private void getImageInfo() {
        UploadPhotoManager.getInstance().getUploadPicList().clear();
        for (int i = 0; i < mLocalPicPathList.size(); i++) {
            String path = mLocalPicPathList.get(i);
            String dateStr = getImageDate(mLocalPicPathList.get(i));
            GrowPhotoBean bean = new GrowPhotoBean();
            bean.setPhotoPath(path);
            bean.setPhotoDate(dateStr);
            bean.setUploadMode(0);
            bean.setPercent(0);
            UploadPhotoManager.getInstance().getUploadPicList().add(bean);
        }
    }

    /**
     * Grid adapter over mLocalPicPathList; getItem and getItemId return fixed placeholders, so
     * cells are told apart only by position.
     */
    class NoticePicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one cell for the add tile, capped at MAX_PIC_COUNT: 0 pictures give 1 cell, 2
            // give 3, and 3 still give 3 with no add tile.
            return mLocalPicPathList.size() + 1 > MAX_PIC_COUNT ? MAX_PIC_COUNT : mLocalPicPathList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View notice_activity_item = getLayoutInflater().inflate(R.layout.publish_circle_grid_item, null);
            SquareImage imageView = notice_activity_item.findViewById(R.id.notice_pic_grid_item_pic);
            ImageView delView = notice_activity_item.findViewById(R.id.notice_pic_grid_item_del);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In video mode a delete also recycles both thumbnails and clears the stored
                    // video, cover and icon paths, because the cell being removed holds the
                    // video's cover.
                    if (selectMode == 1) {
                        if (videoPhotoBitmap != null) {
                            videoPhotoBitmap.recycle();
                            videoPhotoBitmap = null;
                        }
                        if (videoBitmap != null) {
                            videoBitmap.recycle();
                            videoBitmap = null;
                        }
                        videoPath = "";
                        videoCoverPath = "";
                        videoIconPath = "";
                    }
                    // Position is the one captured when this cell was built; notifyDataSetChanged
                    // below rebuilds every cell, so later positions shift down by one.
                    mLocalPicPathList.remove(position);
                    // When the last picture goes, the sync box is unchecked, toGrowthFlag is
                    // cleared, the grid is hidden and the editor gets 30dp of bottom padding.
                    if (mLocalPicPathList.size() == 0) {
                        mSyncAlbumBox.setImageResource(R.drawable.ic_checkbox_uncheckednew);
                        toGrowthFlag = false;
                    }
                    if (mLocalPicPathList.size() == 0) {
                        mPicGrid.setVisibility(View.GONE);
                        circleEdit.setPadding(circleEdit.getPaddingLeft(),circleEdit.getPaddingTop(),circleEdit.getPaddingRight(), Static.dip2px(30));

                    }
                    notifyDataSetChanged();
                }
            });
            int mPicLength = mLocalPicPathList.size();
            // Only the cell right after the last picture becomes the add tile, and only while
            // under the cap: with 2 pictures position 2 is the add tile, and with 3 every position
            // shows a picture.
            if (mPicLength < MAX_PIC_COUNT && position == mPicLength) {
                imageView.setImageResource(R.drawable.add_photo_bg_dotted);
                delView.setVisibility(View.GONE);
            } else {
                delView.setVisibility(View.VISIBLE);
                // Glide is given a file URI built from the local path.
                Glide.with(thisActivity).load("file://" + mLocalPicPathList.get(position)).into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap moves selectMode from -1 to picture mode whether or not it hit
                    // the add tile; in picture mode only the add tile opens the picker, and in
                    // video mode taps do nothing.
                    if (selectMode == -1) {
                        if (isFinishing()) return;
                        int mPicLength = mLocalPicPathList.size();
                        if (mPicLength < MAX_PIC_COUNT && position == mPicLength) {
                            startMultiImagePicker();
                        }
                        selectMode = AC_REQUEST_CODE_MULTI_IMAGE ;
                    } else if (selectMode == 1) {
                    } else if (selectMode == AC_REQUEST_CODE_MULTI_IMAGE) {
                        int mPicLength = mLocalPicPathList.size();
                        if (mPicLength < MAX_PIC_COUNT && position == mPicLength) {
                            startMultiImagePicker();
                        }
                    }
                }
            });
            return notice_activity_item;
        }
    }


    private void startMultiImagePicker() {
        // Asks only for the free slots: with one picture already listed the picker may return two
        // more, and a null list counts as empty.
        TrStatic.selectPictureForQuanzi(thisActivity,MAX_PIC_COUNT - (mLocalPicPathList == null ? 0 : mLocalPicPathList.size()));
    }

    @Override
    @Subscribe
    public void onEvent(EventUtil event) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video result on either request code carries a "video_path" extra; two thumbnails are
        // cut from it and saved as PNG files, the 600 by 600 cover path goes into the grid list,
        // and the 150 by 150 icon path is kept on its own.
        if (data != null && (requestCode == AC_REQUEST_CODE_MULTI_IMAGE || requestCode == AC_REQUEST_CODE_VIDEO_RECORDER)) {
            videoPath = data.getStringExtra("video_path");
            if (videoPath != null) {
                videoBitmap = getVideoThumbnail(videoPath, 150, 150, MediaStore.Images.Thumbnails.MINI_KIND);
                videoPhotoBitmap = getVideoThumbnail(videoPath, 600, 600, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                videoCoverPath = saveBitmapToPath(videoPhotoBitmap);
                videoIconPath = saveBitmapToPath(videoBitmap);
                mLocalPicPathList.add(videoCoverPath);
                mPicAdapter.notifyDataSetChanged();
            }
        }
        // Picture results append every returned path to the existing list, so earlier picks stay
        // in the grid.
        if (data != null && requestCode == TrStatic.REQUEST_PICTURE) {
            mLocalPicPathList.addAll(TrStatic.obtainPicturePaths(this, data));
            mPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns "" when there is no bitmap (a video with no thumbnail), the directory cannot be made
     * or writing fails. PNG is lossless, so the quality value has no effect.
     */
    public String saveBitmapToPath(Bitmap bm) {
        if (bm == null) return "";
        // PathUtils supplies a new target file path, and its parent directory must exist before
        // the stream is opened.
        String filePath = PathUtils.generateGallerySavePath();
        if (!PathUtils.ensureParentExists(filePath)) {
            AlertUtils.showToastShort( R.string.toast_sdcard_cannot_create_dir);
            return "";
        }
        File file = new File(filePath);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void startVideoRecorder() {
    }

    /**
     * createVideoThumbnail returns a frame at the size of the requested kind, or null when no
     * frame can be read.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // 获取视频的缩略图
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // extractThumbnail scales and center-crops the frame to exactly width by height, for
        // example 600 by 600; OPTIONS_RECYCLE_INPUT recycles the source frame so only the cropped
        // bitmap is kept, and a null source gives null.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so EventBus stops holding this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
