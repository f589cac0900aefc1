/*
 * Lets the user pick a DLNA renderer from the shared GlobalState.deviceList, hands the address
 * from the launching intent to other screens, and offers pause, resume, stop, mute, seek and
 * volume controls. Bus events drive it: 20002 and 20003 start polling, 20006 stops it, 20004
 * redraws the device list, and 20007 casts an address. Two main-thread handlers poll position
 * every second and volume every three seconds while GlobalState.selectedDevice is set. Picking a
 * row stores the device globally, broadcasts the address and closes the screen 400 ms later.
 */
package com.example;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.example.threelibrary.AppManager;
import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.GlobalState;
import com.example.threelibrary.R;
import com.example.threelibrary.model.CastObject;
import com.example.threelibrary.model.DLNADeviceBean;
import com.example.threelibrary.util.EventMessage;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.zujian.WrapRecyclerView;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.xutils.x;

import adapter.BaseRecyclerAdapter;
import adapter.RecyclerViewHolder;
import castcontrol.CastCallback;
import castinfo.CastInfoCallback;

public class DLNADemoActivity extends BaseActivity {
    private String homeUrl = "http://site.example?id=1";
    private String detailLabel = "详情";
    String extraInfo = "";


    private final int firstState = 1;
    private final int secondState = 2;


    /**
     * Target of the start_cast button, set only when a list row is clicked; while it is null that
     * button just shows a toast.
     */
    Device castDevice;
    CastCallback castCallback = null;
    public WrapRecyclerView recyclerView;
    /**
     * 创建时获取的投屏地址
     */
    public String dlnaUrl;
    /**
     * Read from the "videoMId" extra and copied onto whichever device bean the user picks.
     */
    public String videoMid;
    public BaseRecyclerAdapter deviceAdapter;

    private TextView positionInfoView;
    private SeekBar positionSeekBar;
    private TextView volumeInfoView;
    private SeekBar volumeSeekBar;
    private TextView statusInfoView;

    /**
     * Length used to turn the position bar's fraction into milliseconds; while it is 0 or
     * negative, releasing that bar sends no seek.
     */
    public long durationMs = 0;

    /**
     * 基于主线程 Handler 的定时轮询
     */
    private static class PollingHandler extends Handler {
        private final Runnable task;
        private final long intervalMs;

        /**
         * Bound to the main looper, so the task always runs on the UI thread whichever thread
         * builds the handler.
         */
        public PollingHandler(long intervalMs, Runnable task) {
            super(Looper.getMainLooper());
            this.intervalMs = intervalMs;
            this.task = task;
        }

        /**
         * 开始轮询
         */
        public void scheduleAfter(long delayMs) {
            // Cancelling first means repeated starts, such as event 20002 followed by 20003, leave
            // one pending message instead of two overlapping loops.
            cancel(); // 避免重复消息
            // 101 is the only message code used, and cancel removes pending messages by that code.
            sendEmptyMessageDelayed(101, delayMs);
        }

        /**
         * 停止轮询
         */
        public void cancel() {
            this.removeMessages(101);
        }

        @Override
        public void handleMessage(Message msg) {
            task.run(); // 主线程执行任务
            // The next tick is queued after the task returns, so the real period is the interval
            // plus the task's run time, and the loop only ends through cancel.
            sendEmptyMessageDelayed(101, intervalMs); // 循环发送下一个消息
        }

    }

    private final Runnable positionPoller = () -> pollPositionInfo();
    private final Runnable volumePoller = () -> pollVolumeInfo();

    /**
     * Position is polled every 1000 ms and volume every 3000 ms; both stay idle until
     * scheduleAfter is called.
     */
    private final PollingHandler positionTimer = new PollingHandler(1000, positionPoller);
    private final PollingHandler volumeTimer = new PollingHandler(3000, volumePoller);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_demo);
        Minit(this, true);
        // Either extra may be null; a null or empty dlnaUrl makes every row click show the failure
        // toast instead of casting.
        dlnaUrl = getIntent().getStringExtra("DLNA_url");
        videoMid = getIntent().getStringExtra("videoMId");


        setupDeviceList();
        // An empty list shows the search prompt and hides the summary; doEvent repeats this toggle
        // when event 20004 arrives.
        if (GlobalState.deviceList.size() == 0) {//未找到设备
            findViewById(R.id.search_device_wrap).setVisibility(View.VISIBLE);
            findViewById(R.id.search_summary).setVisibility(View.GONE);
        } else {
            findViewById(R.id.search_device_wrap).setVisibility(View.GONE);
            findViewById(R.id.search_summary).setVisibility(View.VISIBLE);
        }


        bindViews();
        // Begins polling only if a device was selected before this screen opened, since the
        // selection is kept in GlobalState.
        startPolling();
        sendEvent(100050);

        findViewById(R.id.start_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DLNACastManager.getInstance().search(null, 60);
            }
        });
        findViewById(R.id.start_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (castDevice == null) {
                    TrStatic.showToast("device为空");
                } else {
                    // Sends a fixed sample video to the clicked device, not dlnaUrl.
                    DLNACastManager.getInstance().cast(castDevice,
                            CastObject.CastVideo
                                    .newInstance("https://www.w3school.com.cn/example/html5/mov_bbb.mp4", "只是id", "这是标题"));
                }

            }
        });

    }

    private void bindViews() {
        findViewById(R.id.btn_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts a fixed stream through the inherited onCastUrl, the same path that event
                // 20007 uses.
                onCastUrl("https://media.example/appapi/formatM3u8FY/sample.m3u8");
            }
        });

        // 播放控制
        findViewById(R.id.btn_cast_pause).setOnClickListener(v -> pauseCast(v));
        // These helpers pass no device, so they act on whatever session the cast manager currently
        // holds.
        findViewById(R.id.btn_cast_resume).setOnClickListener(v -> resumeCast(v));
        findViewById(R.id.btn_cast_stop).setOnClickListener(v -> stopCast(v));
        findViewById(R.id.btn_cast_mute).setOnClickListener(v -> muteCast(v));

        // 播放进度
        positionInfoView = findViewById(R.id.ctrl_position_info);
        positionSeekBar = findViewById(R.id.ctrl_seek_position);
        // One listener serves both bars and tells them apart by view id when the thumb is
        // released.
        positionSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // 音量控制
        volumeInfoView = findViewById(R.id.ctrl_volume_info);
        volumeSeekBar = findViewById(R.id.ctrl_seek_volume);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // 状态信息
        statusInfoView = findViewById(R.id.ctrl_status_info);
    }

    private static void pauseCast(View v) {
        DLNACastManager.getInstance().pause();
    }

    private static void resumeCast(View v) {
        DLNACastManager.getInstance().play();
    }

    private static void stopCast(View v) {
        DLNACastManager.getInstance().stop();
    }

    private static void muteCast(View v) {
        DLNACastManager.getInstance().setMute(true);
    }


    /**
     * 播放与音量滚动栏监听器
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int viewId = seekBar.getId();
            if (viewId == R.id.ctrl_seek_volume) {
                // Converts progress to a percentage of max; for example, progress 30 of max 60
                // gives 100*30/60f = 50.
                DLNACastManager.getInstance()
                        .setVolume((int) (100 * seekBar.getProgress() / (float) seekBar.getMax()));
            } else if (viewId == R.id.ctrl_seek_position) {
                if (durationMs > 0) {
                    // For example, durationMs 120000 with progress 25 of max 100 gives 120000*0.25
                    // = 30000 ms.
                    int positionToSeek =
                            (int) (durationMs * (seekBar.getProgress() * 1f / seekBar.getMax()));
                    DLNACastManager.getInstance().seekTo(positionToSeek);
                }
            }
        }
    };


    private void pollPositionInfo() {
        // Returns without stopping the timer, so the loop keeps ticking idly until it is
        // cancelled.
        if (GlobalState.selectedDevice == null) return;
        // A new CastInfoCallback holding this activity is created on every tick.
        DLNACastManager.getInstance().getPositionInfo(GlobalState.selectedDevice.getDevice(), new CastInfoCallback(this));
    }

    private void pollVolumeInfo() {
        if (GlobalState.selectedDevice == null) return;
        DLNACastManager.getInstance().getVolumeInfo(GlobalState.selectedDevice.getDevice(), new CastInfoCallback(this));
    }

    @Override
    public void active_back(View view) {
        finish();
    }

    @Override
    public void doEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 20002) {//开始轮询
            // A delay of 0 restarts both loops at once, even if they were already running.
            positionTimer.scheduleAfter(0);
            volumeTimer.scheduleAfter(0);
        }
        if (eventMessage.getCode() == 20003) {//开始轮询
            positionTimer.scheduleAfter(0);
            volumeTimer.scheduleAfter(0);
        }
        if (eventMessage.getCode() == 20006) {//停止轮询
            positionTimer.cancel();
            volumeTimer.cancel();
        }
        // Every open screen hears the picked address; the one on top casts it.
        if (eventMessage.getCode() == 20007 && AppManager.getAppManager().currentActivity() == this) {//投屏选中的地址
            // The event data is the address to cast.
            onCastUrl(eventMessage.getData());
        }
        if (eventMessage.getCode() == 20004) {//搜索到的设备列表刷新
            if (deviceAdapter != null) {
                deviceAdapter.setData(GlobalState.deviceList);
            } else {
                // The adapter is null only if this event arrives before setupDeviceList has run.
                TrStatic.showToast("初始化有问题_9871");
            }
            if (GlobalState.deviceList.size() == 0) {//未找到设备
                findViewById(R.id.search_device_wrap).setVisibility(View.VISIBLE);
                findViewById(R.id.search_summary).setVisibility(View.GONE);
            } else {
                findViewById(R.id.search_device_wrap).setVisibility(View.GONE);
                findViewById(R.id.search_summary).setVisibility(View.VISIBLE);
            }
        }


        // Codes handled here are processed before the base class sees the same event.
        super.doEvent(eventMessage);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages would keep the pollers, and through them this activity, running after
        // destruction, so both are removed here.
        positionTimer.cancel();
        volumeTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //设备列表绑定
    public void setupDeviceList() {
        recyclerView = findViewById(R.id.recyclerView);
        //设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter wraps GlobalState.deviceList itself, so changes made elsewhere show after
        // setData or a redraw.
        deviceAdapter = new BaseRecyclerAdapter<DLNADeviceBean>(GlobalState.deviceList) {
            @Override
            protected int getLayoutId(DLNADeviceBean item) {//item的布局
                return R.layout.remen_horizontal_img_text;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, List<DLNADeviceBean> datas, DLNADeviceBean device, int position, int type) {

                holder.setText(R.id.remen_title, device.getDevice().getDetails().getFriendlyName()).setTextColor(GlobalState.appContext.getResources().getColor(R.color.black));
                // The separator line is hidden by default and shown on every row except the last.
                holder.getView(R.id.bottom_septal_line).setVisibility(View.GONE);
                if (position != (GlobalState.deviceList.size() - 1)) {
                    holder.getView(R.id.bottom_septal_line).setVisibility(View.VISIBLE);
                }
                // Red marks the row whose bean is flagged selected, and black marks every other
                // row.
                if (device.isSelected) {
                    holder.setText(R.id.remen_title, device.getDevice().getDetails().getFriendlyName()).setTextColor(GlobalState.appContext.getResources().getColor(R.color.red));
                } else {
                    holder.setText(R.id.remen_title, device.getDevice().getDetails().getFriendlyName()).setTextColor(GlobalState.appContext.getResources().getColor(R.color.black));
                }
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every flag first, so exactly one bean is selected after the
                        // click.
                        for (int i = 0; i < GlobalState.deviceList.size(); i++) {
                            GlobalState.deviceList.get(i).setSelected(false);
                        }
                        device.setSelected(true);
                        device.setVideoMId(videoMid);
                        // Storing the bean globally is what lets the pollers and startPolling on
                        // later screens find it.
                        GlobalState.selectedDevice = device;
                        castDevice = device.getDevice();
                        // When the bean holds no device, the controls are reset and both polling
                        // loops are stopped.
                        if (GlobalState.selectedDevice.getDevice() == null) {
                            positionInfoView.setText("");
                            positionSeekBar.setProgress(0);
                            volumeInfoView.setText("");
                            volumeSeekBar.setProgress(0);
                            positionTimer.cancel();
                            volumeTimer.cancel();
                        }

                        if (StringUtils.isNotEmpty(dlnaUrl)) {
                            // Broadcasts the address from the intent as event 20007, and the
                            // screen closes 400 ms later.
                            sendEvent(20007, dlnaUrl);
                            //拿到地址直接关闭
                            x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 400);


                        } else {
                            TrStatic.showToast("获取投屏地址失败，可联系管理员");
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * 如果已选中设备，启动定时器
     */
    public void startPolling() {
        // Without a selected device nothing is scheduled, and polling can still start later
        // through events 20002 or 20003.
        if (GlobalState.selectedDevice != null) {
            positionTimer.scheduleAfter(0); // 立即开始
            volumeTimer.scheduleAfter(0);
        }
    }
}
