/*
 * Drives the user tab, a lazily built fragment that shows either a logged-in or a logged-out panel
 * and paints the nickname, hint and avatar from the userInfo field. It also wires the rows to
 * mail, settings, personal space, policy pages, store rating, chat feedback, sharing and an update
 * check. Data flows from getData's network callback into userInfo, then through mHandler message 1
 * back to initData. A "loginout" EventBus event resets userInfo and repaints. The login-dependent
 * layout and profile fetch run in both onCreateViewLazy and onResumeLazy, so coming back to the
 * tab refetches the profile.
 */
package com.belsatra.futuremail.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.example.JustWebViewActivity;
import com.example.threelibrary.frame.FrameActivity;
import com.example.threelibrary.login.InfoActivity;
import com.example.threelibrary.login.SettingActivity;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.UpdateBean;
import com.example.threelibrary.model.UserInfo;
import com.example.threelibrary.util.Base64Utils;
import com.example.threelibrary.util.EventUtil;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.TrIntent;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.baselibrary.model.ShareInfo;
import com.belsatra.futuremail.R;
import com.belsatra.futuremail.user.mymail.MymailActivity;
import com.belsatra.futuremail.util.Static;
import com.orhanobut.logger.Logger;
import com.shizhefei.fragment.LazyFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

public class UserFragment extends LazyFragment {

    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    private TextView nickname;
    private TextView signature;
    private CircleImageView avatar;
    private SuperTextView setting, feedback, share, mine_app_collect, mine_app_good_reputation, mine_space, mine_app_mail,mine_app_update;
    private SuperTextView user_per,user_pri;


    private String tabName;
    private int position;
    private int mOffset = 0;
    private int mScrollY = 0;
    private LinearLayout login_ed;
    private LinearLayout unlogin;
    private LinearLayout mylist;
    private LinearLayout mycollection;


    private ProgressBar progressBar;
    private TextView textView;

    /**
     * Starts as an empty UserInfo so initData can paint before any fetch; getData replaces it with
     * the server result, and a logout event resets it.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Bound to the looper of the thread that creates the fragment; message 1 repaints the profile
     * views through initData after getData has replaced userInfo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initData();


                    break;
                default:
                    break;
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // Light placeholder that LazyFragment shows until onCreateViewLazy builds the real layout.
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    /**
     * setContentView must come before initView, because every findViewById in initView searches
     * this layout.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_fragment_user);
        Static.setBarPadding(findViewById(R.id.padding_top));
        // Registration lets onEvent receive logout events; it is paired with unregister in
        // onDestroyViewLazy so the bus holds no reference after the view is gone.
        EventBus.getDefault().register(this);
        handler.sendEmptyMessageDelayed(1, 3000);
        initView();
        //根据登录状态设置页面
        if (TrStatic.iflogin(false)) {
            unlogin.setVisibility(View.GONE);
            login_ed.setVisibility(View.VISIBLE);
            // The fetch is asynchronous; the initData call below paints the current, possibly
            // empty, userInfo right away, and initData runs again when the fetch returns.
            getData();
        } else {
            unlogin.setVisibility(View.VISIBLE);
            login_ed.setVisibility(View.GONE);
        }
        initData();

    }

    /**
     * Runs on the posting thread (the EventBus default mode) and reacts only to the "loginout"
     * message; any other EventUtil message is ignored.
     */
    @Subscribe
    public void onEvent(EventUtil event) {
        if ("loginout".equals(event.getMsg())) {
            // Only the profile is cleared and repainted here; the logged-in and logged-out panels
            // are switched later, in onResumeLazy.
            userInfo = new UserInfo();
            initData();
        }
    }


    /**
     * Share content is fixed text plus two URLs: the download page under Static.API_URL and the
     * logo under Static.QiniuImgUrl followed by Static.APP. TrStatic.share does the sending.
     */
    private void weixinShare() {
        ShareInfo info = new ShareInfo();
            info.setTitle("未来邮局--给十年后的自己写封信");
            info.setShareUrl(Static.API_URL + "/downapp");
            info.setSummary("愿你走出半生，归来仍是少年。");
            info.setImgUrl(Static.QiniuImgUrl + Static.APP + "/logo/logo.png");
        TrStatic.share(info);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregisters before super tears the view down, matching the register call in
        // onCreateViewLazy.
        EventBus.getDefault().unregister(this);
        super.onDestroyViewLazy();
        // Drops the delayed message 1 queued in onCreateViewLazy so it is not delivered after the
        // view is destroyed.
        handler.removeMessages(1);
    }

    /**
     * Looks up every view and attaches its listener. The fields it sets (login_ed, unlogin,
     * nickname, avatar, mine_app_update) are used afterwards by onCreateViewLazy, initData,
     * onResumeLazy and getData's callback, so it must run first.
     */
    public void initView() {
        nickname = (TextView) findViewById(R.id.nickname);
        signature = (TextView) findViewById(R.id.tv_login_hint);

        avatar = (CircleImageView) findViewById(R.id.avatar);
        //未登录时点击头像进入信息设置页面
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TrStatic.iflogin(false)) {

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), InfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        mine_app_mail=(SuperTextView) findViewById(R.id.mine_app_mail);
        //设置
        setting = (SuperTextView) findViewById(R.id.mine_app_setting);

        //反馈与留言
        feedback = (SuperTextView) findViewById(R.id.mine_app_feedback);

        //个人分享
        share = (SuperTextView) findViewById(R.id.mine_app_share);

        //收藏
        mine_app_collect = (SuperTextView) findViewById(R.id.mine_app_collect);

        //版本更新
        mine_app_update=(SuperTextView) findViewById(R.id.mine_app_update);

        // 协议
        user_per=(SuperTextView) findViewById(R.id.user_per);
        //隐私政策
        user_pri=(SuperTextView) findViewById(R.id.user_pri);

        //空间
        mine_space = (SuperTextView) findViewById(R.id.mine_space);

        //登录后显示
        login_ed = (LinearLayout) findViewById(R.id.login_ed);

        //未登录显示
        unlogin = (LinearLayout) findViewById(R.id.unlogin);
        unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value of Static.iflogin(true) is ignored; the call is made only for
                // what it does itself.
                Static.iflogin(true);
            }
        });

        mine_app_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //好评
        mine_app_good_reputation = (SuperTextView) findViewById(R.id.mine_app_good_reputation);

        mine_app_good_reputation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Logger.d(e);
                    Static.Dtoast(getContext(), "亲，您未安装任何应用商店，无法评论。");
                }

            }
        });
        mine_app_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mail, settings and personal space each open only after an iflogin(true) check
                // returns true; otherwise the tap does nothing further here.
                if (Static.iflogin(true)){
                    Intent intent=new Intent();
                    intent.setClass(getContext(),MymailActivity.class);
                    startActivity(intent);
                }
            }
        });

        //点击事件 --设置
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TrStatic.iflogin(true)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivityForResult(intent, 1);
            }

        });

        //点击个人空间
        mine_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TrStatic.iflogin(true)) {
                    Bundle bundle = new Bundle();
                    // Marks the space as the user's own: isMine is "yes" and queryUuid holds this
                    // user's uuid, both passed to the USER_SPACE frame.
                    bundle.putString("isMine", "yes");
                    bundle.putString("queryUuid", TrStatic.getUuid());
                    TrIntent.toFrameActivity(FrameActivity.USER_SPACE, bundle);
                }
            }
        });
        //隐私政策
         user_pri.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(getContext(), JustWebViewActivity.class);
                 Bundle bundle = new Bundle();
                 String url="";
                 // && binds tighter than ||, so a suffix is added when the app code is 1, 3 or 7
                 // on the first channel tested, or on the second channel with any app code. The
                 // second channel gets "/jgqq_v" and the first gets "/jgqq". For example, APP "3"
                 // on the first channel gives "/jgqq", while APP "2" on the first channel leaves
                 // url empty.
                 if ((TrStatic.APP.equals("1")||TrStatic.APP.equals("3")||TrStatic.APP.equals("7")) && "xiaomi".equals(TrStatic.getChannel())
                         || "vivo".equals(TrStatic.getChannel())){
                     url="vivo".equals(TrStatic.getChannel())?"/jgqq_v":"/jgqq";
                 }

                 // The page address is API + "/pri/" + APPCODE run through
                 // Base64Utils.encodeDouble + the suffix. It then goes through TrStatic.getParams
                 // and is converted to a string for JustWebViewActivity.
                 bundle.putString("webUrl", TrStatic.getParams(TrStatic.API + "/pri/"+ Base64Utils.encodeDouble(TrStatic.APPCODE)+url).toString());
                 bundle.putString("title", "隐私政策");
                 intent.putExtras(bundle);
                 startActivity(intent);

             }
         });
        //用户协议
        user_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), JustWebViewActivity.class);
                Bundle bundle = new Bundle();
                String url="";
                // Same channel rule as the privacy link, with only "/per/" and the title
                // differing, so a change to the rule belongs in both places.
                if ((TrStatic.APP.equals("1")||TrStatic.APP.equals("3")||TrStatic.APP.equals("7")) && "xiaomi".equals(TrStatic.getChannel())
                        || "vivo".equals(TrStatic.getChannel())){
                    url="vivo".equals(TrStatic.getChannel())?"/jgqq_v":"/jgqq";
                }

                bundle.putString("webUrl", TrStatic.getParams(TrStatic.API + "/per/"+Base64Utils.encodeDouble(TrStatic.APPCODE)+url).toString());
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        //版本升级
         mine_app_update.setCenterTvDrawableLeft(null);
         // Starting state of the update row: no red dot, right text hidden, and the current
         // version in gray (version name 1.2.0 shows as "V.1.2.0"). getData's callback redraws the
         // row once the server reports whether an update exists.
         mine_app_update.getRightTextView().setVisibility(View.GONE);
         mine_app_update.setCenterString("V."+TrStatic.getVersionName(getContext()));
         mine_app_update.setCenterTextColor(Color.GRAY);
         mine_app_update.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The request URL is getParams converted to a string and the headers come from
                 // getAppUploadHeaders; AllenVersionChecker sends the request and calls the
                 // listener with the raw response.
                 RequestParams params = TrStatic.getParams(TrStatic.API + "/appUpdate");
                 HttpHeaders headers = TrStatic.getAppUploadHeaders();
                 AllenVersionChecker
                         .getInstance()
                         .requestVersion()
                         .setHttpHeaders(headers)
                         .setRequestUrl(params.toString())
                         .request(new RequestVersionListener() {
                             @Override
                             public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                                 // Every early exit returns null instead of UIData, so no download
                                 // data reaches the checker unless all the checks pass.
                                 UpdateBean updateBean;
                                 try {
                                     ResultBean<UpdateBean> resultBean = ResultUtil.getData(result, UpdateBean.class);
                                     // requireNonNull turns a missing data field into an
                                     // exception, so it ends in the same "update check failed"
                                     // toast as a parse error.
                                     updateBean = Objects.requireNonNull(resultBean.getData());
                                 } catch (Exception e) {
                                     TrStatic.Dtoast("检查更新失败");
                                     return null;
                                 }
                                 if (!updateBean.isCanUpdate()) {
                                     TrStatic.Dtoast("已经是最新版本，有好的意见可以联系我们哦");
                                     return null;
                                 }


                                 if (updateBean.isForce()) {
                                     downloadBuilder.setForceUpdateListener(() -> {
                                     });
                                 }
                                 // A version of 0 is treated as unset and left off the builder;
                                 // any other value becomes its newest version code.
                                 if (updateBean.getVersion() != 0) {
                                     downloadBuilder.setNewestVersionCode(updateBean.getVersion());
                                 }
                                 if (updateBean == null || updateBean.getAppUrl() == null) {
                                     return null;
                                 }
                                 // The dialog data (download URL, content and title) comes
                                 // straight from the server's UpdateBean.
                                 return UIData.create().setDownloadUrl(updateBean.getAppUrl()).setContent(updateBean.getContent()).setTitle(updateBean.getTitle());
                             }

                             @Override
                             public void onRequestVersionFailure(String message) {

                             }
                         }).executeMission(getContext());
             }
         });



        //反馈与留言点击事件
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拉起QQ，与客服联系
                try {
                    // If no app handles this chat URI, startActivity throws; the catch then shows
                    // the install hint, so the success toast appears only after a launch.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                    TrStatic.Dtoast(getActivity(), "已经为你跳转QQ");
                } catch (Exception e) {
                    e.printStackTrace();
                    TrStatic.Dtoast(getActivity(), "请检查是否安装QQ");
                }
            }
        });

        //个人分享点击事件
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinShare();
            }
        });

    }

    /**
     * Shows "去登陆" for an empty nickname and the nickname itself otherwise; the hint view also
     * receives the nickname. It touches views, so callers reach it on the main thread: directly
     * from lifecycle and event code, and through mHandler after a fetch.
     */
    public void initData() {
        // "".equals is false for a null nickname, so null takes the else branch.
        if ("".equals(userInfo.getNickname())) {
            nickname.setText("去登陆");
        } else {
            nickname.setText(userInfo.getNickname());
        }
        signature.setText(userInfo.getNickname());
        Static.setNormalImg(avatar, userInfo.getAvatar());
    }

    /**
     * Runs on every resume of the tab. It reapplies the login-dependent panels and refetches, so a
     * login done on another screen shows up on return.
     */
    @Override
    protected void onResumeLazy() {
        Logger.d("恢复了 frame切换不触发");
        //根据登录状态设置页面
        if (TrStatic.iflogin(false)) {
            unlogin.setVisibility(View.GONE);
            login_ed.setVisibility(View.VISIBLE);
            getData();
        } else {
            unlogin.setVisibility(View.VISIBLE);
            login_ed.setVisibility(View.GONE);
        }
        super.onResumeLazy();
    }

    //请求用户信息.
    public void getData() {
        // Requests /newMyinfo with the channel as a query parameter. Only success is handled:
        // error, cancel and finish do nothing, so a failed fetch leaves the previous profile on
        // screen.
        RequestParams params = TrStatic.getParams(TrStatic.API + "/newMyinfo");
        params.addQueryStringParameter("channel", TrStatic.getChannel());
        TrStatic.getWebData(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int tag) {
                // The user may have left the page before the answer came.
                if (!isAdded()) return;
                ResultBean<UserInfo> resultBean = ResultUtil.getDataList(result, UserInfo.class);
                // Precondition: the response list holds at least one item; the first item becomes
                // the profile.
                userInfo = resultBean.getDataList().get(0);
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                // mine_app_update is assigned only in initView, so this check covers a callback
                // that arrives before the row exists.
                if (mine_app_update !=null){
                         if (userInfo.isCanUpdate()){
                             // An update is available, so the red dot and right text appear; the
                             // version text and gray color are the same in both branches.
                             mine_app_update.setCenterTvDrawableLeft(getResources().getDrawable(R.drawable.red_circle));
                             mine_app_update.getRightTextView().setVisibility(View.VISIBLE);
                             mine_app_update.setCenterString("V."+TrStatic.getVersionName(getContext()));
                             mine_app_update.setCenterTextColor(Color.GRAY);
                         }else {
                             mine_app_update.setCenterTvDrawableLeft(null);
                             mine_app_update.getRightTextView().setVisibility(View.GONE);
                             mine_app_update.setCenterString("V."+TrStatic.getVersionName(getContext()));
                             mine_app_update.setCenterTextColor(Color.GRAY);
                         }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
