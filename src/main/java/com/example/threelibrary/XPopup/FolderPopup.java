/*
 * Shows a centered popup that lists SuperBean items in one column and lets the user tick or untick
 * each one. Tapping a row flips its checked flag between 1 and 0, reports the item to the
 * CommonListener and redraws that row. The confirm button hands the whole list, with its flags, to
 * the listener, or just dismisses when no listener is set. The add button starts
 * AddFolderActivity, and tapping the backdrop closes the popup. Title and list can be set before
 * the popup is shown, since onCreate reads the fields as they are then.
 */
package com.example.threelibrary.XPopup;

import adapter.RecyclerAdapter;
import adapter.RecyclerHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.threelibrary.R;
import com.example.threelibrary.add.AddFolderActivity;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class FolderPopup extends CenterPopupView {
    public String title;
    /**
     * Starts empty and is replaced by setSuperBeanList; the row click handler reads and edits this
     * field, so it must stay the list the adapter shows.
     */
    public List<SuperBean> superBeanList = new ArrayList<>();
    public RecyclerAdapter<SuperBean> adapter;
    WrapRecyclerView recyclerView;
    /**
     * When null, confirm only dismisses and item toggles are not reported.
     */
    private CommonListener commonListener;
    public SuperBean superBean;

    public FolderPopup(Context context, SuperBean superBean) {
        super(context);
        this.superBean = superBean;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A staggered grid with one span lays rows out as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        TextView title_tv = findViewById(R.id.title);
        // Title is read once here, so setTitle after onCreate does not change the shown text.
        if (StringUtils.isNotEmpty(title)) {
            title_tv.setText(title);
        }
        findViewById(R.id.parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.success).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set the popup does not dismiss itself; the listener decides.
                if (commonListener != null) {
                    commonListener.onConfirm(superBeanList);
                } else {
                    dismiss();
                }
            }
        });
        if (superBean != null && superBean.getTitle() != null) {
            ((TextView)findViewById(R.id.create_title)).setText(superBean.getCreate_title());
        }
        findViewById(R.id.add_tag).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                // The "fun" extra is only added when a bean was passed in; otherwise the activity
                // gets an empty bundle.
                if (superBean != null) bundle.putInt("fun", superBean.getFun());
                intent.putExtras(bundle);
                intent.setClass(getContext(), AddFolderActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The adapter is stored in the field as it is created, so setSuperBeanList and the row
        // click handler can reach it.
        recyclerView.setAdapter(adapter = new RecyclerAdapter<SuperBean>(superBeanList) {
            @Override
            protected int getItemLayoutId(SuperBean item) {
                return R.layout.adapter_zhihu_comment;
            }

            @Override
            protected void onBindItem(RecyclerHolder holder, List<SuperBean> data, SuperBean obj, int position, int holderPosition) {
                holder.setText(R.id.name, obj.getName());
                // Hide first because holders are reused; each image source below shows it again,
                // and later ones overwrite earlier ones, so an avatar URL wins over a cover URL,
                // which wins over a cover resource id.
                holder.getView(R.id.avatar).setVisibility(View.GONE);
                if (obj.getCoverImgId() != 0) {
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.avatar, obj.getCoverImgId());
                    if (obj.getCoverImgColor() != 0) {
                        TrStatic.setTint(holder.getView(R.id.avatar), obj.getCoverImgColor());
                    }
                }
                if (StringUtils.isNotEmpty(obj.getCoverImg())) {
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    TrStatic.loadImage((ImageView) holder.getView(R.id.avatar), obj.getCoverImg());
                }
                if (StringUtils.isNotEmpty(obj.getAvatar())) {
                    holder.getView(R.id.avatar).setVisibility(View.VISIBLE);
                    TrStatic.loadImage((ImageView) holder.getView(R.id.avatar), obj.getAvatar());
                }
                // Only the value 1 counts as checked; any other value hides the tick.
                if (obj.checked == 1) {
                    holder.setImageResource(R.id.avatar_right, R.drawable.mdi_check_bold).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.avatar_right, R.drawable.mdi_check_bold);
                    TrStatic.setTint(holder.getView(R.id.avatar_right), R.color.main);
                } else {
                    holder.setImageResource(R.id.avatar_right, R.drawable.mdi_check_bold).setVisibility(View.GONE);

                }
                // The handler uses the bind-time position, and refreshItem re-binds the row so the
                // tick matches the new flag.
                holder.getView(R.id.parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle the checked state of the tapped item
                        if (superBeanList.get(position).checked == 1) {
                            superBeanList.get(position).setChecked(0);
                        } else {
                            superBeanList.get(position).setChecked(1);
                        }
                        // The listener sees the item after its flag has been flipped, for example
                        // 0 becomes 1 on the first tap.
                        if (commonListener != null) {
                            commonListener.onItemChecked(superBeanList.get(position), position);
                        }
                        adapter.refreshItem(superBeanList, position);
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tags_popup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCommonListener(CommonListener listener) {
        this.commonListener = listener;
    }

    /**
     * Before onCreate the adapter is null, so only the field changes and onCreate builds the
     * adapter from it; afterwards the adapter is pointed at the new list too.
     */
    public void setSuperBeanList(List<SuperBean> list){
        superBeanList=TrStatic.copyList(list);
        if(adapter!=null)
            adapter.setData(superBeanList);
    }

    /**
     * Callbacks for row toggles and for the confirm button, which receives the full list so
     * callers can filter items whose checked flag is 1.
     */
    public interface CommonListener {
        void onItemChecked(SuperBean categoryBean, int pos);

        void onConfirm(List<SuperBean> superBeanList);
    }


}
