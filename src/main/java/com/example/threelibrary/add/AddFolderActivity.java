/*
 * The button reads the trimmed name and passes it to create. create posts it with the fun value to
 * /addFolder. Type code 1 shows a success toast and closes the screen. Any other code shows the
 * server's message, and a network error shows a fixed toast; both leave the screen open so the
 * user can retry.
 */
package com.example.threelibrary.add;

import android.os.Bundle;
import android.widget.EditText;

import com.example.threelibrary.BaseActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.model.ResultBean;
import com.example.threelibrary.model.SuperBean;
import com.example.threelibrary.util.ResultUtil;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Creates a folder of the "fun" type at the server, then closes.
 */
public class AddFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_folder);
        Minit(this);
        // fun comes from the launch parameters and is sent unchanged with the request.
        fun = getParamInt("fun");
        findViewById(R.id.create_folder).setOnClickListener(v -> create(((EditText) findViewById(R.id.folder_name)).getText().toString().trim()));
    }

    private void create(String name) {
        // An empty name, or one of only spaces since it was trimmed, stops here with a prompt, and
        // no request is sent.
        if (StringUtils.isEmpty(name)) {
            TrStatic.toast("请输入名称");
            return;
        }
        RequestParams params = TrStatic.getParams("/addFolder");
        params.addQueryStringParameter("fun", "" + fun);
        params.addQueryStringParameter("name", name);
        TrStatic.getWebDataPost(params, new TrStatic.XCallBack() {
            @Override
            public void onSuccess(String result, int type) {
                ResultBean<SuperBean> bean = ResultUtil.getData(result, SuperBean.class);
                // Only type code 1 counts as created. Any other code shows the server's message
                // instead.
                if (bean.getTypeCode() == 1) {
                    TrStatic.toast("创建成功");
                    finish();
                } else {
                    TrStatic.toast(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                TrStatic.toast("网络错误，请稍后再试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
