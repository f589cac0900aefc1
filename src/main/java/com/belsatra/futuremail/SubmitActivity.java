/*
 * Collects delivery details for the mail draft stored in SharedPreferences under "mail" and posts
 * them to "/insertMail". The draft content goes in a JSON body, and send time, email, name, phone,
 * address, open and paper flags go as query parameters. The send time is either a preset radio
 * button's text or a date chosen in a DatePickerDialog opened from day_select. day_select(),
 * day_selected() and the is_day_select flag keep these two choices exclusive. When the server
 * reports success, the draft is cleared and HomeActivity is brought back to the top.
 */
package com.belsatra.futuremail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.threelibrary.adapter.BaseRecyclerAdapter;
import com.belsatra.futuremail.circle.PublishCircleActivity;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.SharedPreferenceUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TimeUtils;
import com.example.threelibrary.util.TrStatic;
import com.belsatra.futuremail.bean.CategoryBean;
import com.belsatra.futuremail.bean.MailBean;
import com.belsatra.futuremail.util.Static;
import com.belsatra.futuremail.video.VideoCategoryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SubmitActivity extends MActivity {
    @ViewInject(R.id.email)
    private EditText email;
    @ViewInject(R.id.radioGroup1)
    private RadioGroup radioGroup1;
    @ViewInject(R.id.day_select)
    private TextView day_select;
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;
    /**
     * Holds the postal fields, shown only while checkbox is ticked; the same checkbox is sent as
     * "paper".
     */
    @ViewInject(R.id.page_mail)
    private LinearLayout page_mail;
    @ViewInject(R.id.toName)
    private EditText toName;
    @ViewInject(R.id.toTel)
    private EditText toTel;
    @ViewInject(R.id.open_box)
    private CheckBox open_box;
    @ViewInject(R.id.toAddress)
    private EditText toAddress;
    @ViewInject(R.id.submit)
    private LinearLayout submit;
    List<CategoryBean> collection = new ArrayList<>();
    private BaseRecyclerAdapter<CategoryBean> mAdapter;
    /**
     * Read in onCreate and read again at submit, so a draft written meanwhile is the one that gets
     * sent.
     */
    public MailBean mailBean = null;
    /**
     * 1 while open_box is checked and 2 otherwise; sent unchanged as the "open" parameter.
     */
    public int open = 1;
    /**
     * A one-shot guard. It is set after a date is picked, so the radio change that day_selected()
     * causes does not reset the label. day_select() or, at the latest, day_selected() clears it.
     */
    public boolean is_day_select=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        Minit(this);
        thisActivity = this;
        steepStatusBar();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Static.initToolbar(thisActivity, R.id.toolbar, true, "填写信息");
        mailBean = SharedPreferenceUtil.getBean(this.getApplicationContext(), "mail", MailBean.class);
        // Every radio change calls day_select(), so choosing a preset clears a custom date unless
        // the guard is set.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                day_select();
            }
        });
        radioGroup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Only toggles visibility; the postal fields are still sent when the box is unticked.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    page_mail.setVisibility(View.VISIBLE);
                } else {
                    page_mail.setVisibility(View.GONE);
                }
            }
        });
        // Checked before the listener is attached, so no callback fires here and open keeps its
        // initial 1, which matches.
        open_box.setChecked(true);
        open_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    open = 1;
                } else {
                    open = 2;
                }
            }
        });
    }

    /**
     * Returns a fresh two-item list of fixed strings on every call.
     */
    public List<String> getListSize() {
        List<String> list = new ArrayList<>();
        list.add("服装33333");
        list.add("玩具44444");
        return list;
    }

    /**
     * The single intent is shared by every case, and in the submit case the server callback reuses
     * it.
     */
    @Event(value = {R.id.write, R.id.mail_box, R.id.submit, R.id.day_select})
    private void getEvent(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.write:
                intent.setClass(this, PublishCircleActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.day_select:

                //得到日期

                        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                            //处理日期选择结果
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                try {
                                    // DatePicker months start at 0, so picking March gives 2,
                                    // which becomes "3" for the text below.
                                    month+=1;
                                    // The stamp is for midnight of the chosen day, so picking
                                    // today gives a past midnight and is rejected, while tomorrow
                                    // passes.
                                    String mtime=TimeUtils.dateToStamp(year+"-"+month+"-"+day+" 00:00:00");
                                    // The last three characters are dropped so the stamp is
                                    // compared in the same unit as getNowTimestamp(); any parse or
                                    // conversion failure lands in the catch and the pick is
                                    // ignored.
                                    if(Integer.parseInt(mtime.substring(0,mtime.length()-3))<Static.getNowTimestamp()){
                                        Static.Dtoast("发送日期至少为一天后");
                                        return;
                                    }
                                    day_select.setText(year + "-" + month + "-" + day);
                                    is_day_select=true;
                                    // The label is restyled as chosen and the checked preset is
                                    // unchecked, so the two choices stay exclusive.
                                    day_selected();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Date date = new Date();
                        Calendar cal = new GregorianCalendar();
                        cal.setTime(date);
                        // The dialog opens on tomorrow, the earliest day the check above accepts;
                        // add rolls over months and years, so the last day of a month opens on the
                        // first of the next.
                        cal.add(Calendar.DATE, 1);
                        DatePickerDialog dateDlg = new DatePickerDialog(this, 0, listener,
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH));
                        dateDlg.show();


                break;

            case R.id.mail_box:
                intent.setClass(this, VideoCategoryActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.submit:
                RequestParams mParams = TrStatic.getParams("/insertMail");
                // The draft may have been written since this screen opened (the write button).
                mailBean = SharedPreferenceUtil.getBean(this.getApplicationContext(), "mail", MailBean.class);
                JSONObject mjson = new JSONObject();
                try {
                    // A JSONException is only printed, and the body is then sent without
                    // "content".
                    mjson.put("content", mailBean.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mParams.setBodyContent(mjson.toString());
                // Starts from the checked preset's text; a chosen date replaces it whenever the
                // label is no longer the placeholder.
                String send_time = ((RadioButton) findViewById(radioGroup1.getCheckedRadioButtonId())).getText().toString();
                if (!day_select.getText().toString().equals("自定义时间")) {
                    send_time = day_select.getText().toString();
                }
                String emailStr = email.getText().toString();
                // An empty email stops here, before any request is made.
                if (StringUtils.isEmpty(emailStr)) {
                    Static.Dtoast("请填写邮箱地址");
                    return;
                }

                mParams.addQueryStringParameter("send_time", send_time);
                mParams.addQueryStringParameter("email", emailStr);
                mParams.addQueryStringParameter("toName", toName.getText().toString());
                mParams.addQueryStringParameter("toTel", toTel.getText().toString());
                mParams.addQueryStringParameter("toAddress", toAddress.getText().toString());
                mParams.addQueryStringParameter("open", open + "");
                // Sent as "1" or "0".
                mParams.addQueryStringParameter("paper", checkbox.isChecked() ? 1 + "" : 0 + "");

                Static.getWebDataPost(mParams, new TrStatic.XCallBack() {
                    @Override
                    public void onSuccess(String result, int tag) {
                        ResultBean resultBean = ResultUtil.getData(result, MailBean.class);
                        // A type code of 1 means success; any other code shows the server's
                        // message and keeps the draft.
                        if (resultBean.getTypeCode() == 1) {
                            Static.Dtoast("邮件发送成功");
                            // Storing null clears the draft; mailBean is then read again so the
                            // field matches the store.
                            SharedPreferenceUtil.putBean(getApplicationContext(), "mail", null);
                            mailBean = SharedPreferenceUtil.getBean(SubmitActivity.this.getApplicationContext(), "mail", MailBean.class);
                            intent.setClass(SubmitActivity.this, HomeActivity.class);
                            // CLEAR_TOP brings an existing HomeActivity back to the top and
                            // finishes every activity above it, including this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Static.Dtoast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Static.Dtoast("提交失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


                break;
        }
    }

    /**
     * Runs on every radio change: when the guard is clear, the label returns to placeholder
     * styling and text, so a later preset tap undoes a chosen date; the guard is cleared in every
     * case.
     */
    public void day_select() {
        if(!is_day_select) {
            day_select.setBackgroundResource(R.drawable.shape_select);
            day_select.setTextColor(getResources().getColor(R.color.grey));
            day_select.setText("自定义时间");
        }
        is_day_select=false;
    }

    public void day_selected() {
        day_select.setBackgroundResource(R.drawable.shape_selected);
        day_select.setTextColor(getResources().getColor(R.color.white));
        // Looks up whichever preset is checked at this moment so it can be unchecked in favour of
        // the chosen date.
        RadioButton rb = findViewById(radioGroup1.getCheckedRadioButtonId());
        rb.setChecked(false);
        // Unchecking a button that an earlier pick already unchecked calls no listener.
        is_day_select=false;
    }
}
