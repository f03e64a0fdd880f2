/*
 * Validates a feedback text and a contact, then submits both as path segments of a request sent
 * with FinalHttp. A confirm click runs confirm and then sendContent. The network callbacks post a
 * Message carrying a result string to the static handler, which calls success or error on the
 * activity. success shows a toast and closes the screen; error only shows a toast, which leaves
 * the input in place for a retry.
 */
package com.obdanix.hfph.ui.setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FeedbackActivity extends BaseBackActivity implements View.OnClickListener {

    private EditText et_feedback_content,et_feedback_contact;
    private Button bt_confirm;
    /**
     * Static so the anonymous callback can reach it as FeedbackActivity.handler. init replaces it
     * on each creation, so results go to the handler of the most recently created instance.
     */
    private static Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.feedback_layout);

        findView();
        init();
    }

    private void findView() {
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        et_feedback_contact = (EditText) findViewById(R.id.et_feedback_contact);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);

    }

    private void init(){
        setTopTitle(R.string.feedback);
        hiddenTopSearchBox();
        hiddenTopSearch();
        hiddenTopRightText();
        setTopBack();

        // Created during onCreate, so the Handler binds to the main thread's Looper and results
        // are handled on the UI thread.
        handler = new FeedBackHandler(FeedbackActivity.this, FeedbackActivity.this);

        bt_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // Length counts UTF-16 chars and both ends are inclusive: 9 characters is rejected, 10 and
        // 500 pass, and 501 is rejected.
        if (et_feedback_content.getText().toString().length()>=10 && et_feedback_content.getText().toString().length()<=500) {
            // The contact passes if either StrUtil check accepts it; otherwise a toast asks for a
            // phone number or email and nothing is sent.
            if (StrUtil.isMobile(et_feedback_contact.getText().toString()) || StrUtil.isEmail(et_feedback_contact.getText().toString())) {
                sendContent(et_feedback_content.getText().toString(), et_feedback_contact.getText().toString());
            } else {
                ToastUtil.show(getActivity(), "联系方式必须是手机号或Email");
            }

        } else {
            ToastUtil.show(getActivity(), "意见内容不符合规则");
        }
    }

    private void sendContent(String content, String contact) {
        FinalHttp fh = new FinalHttp();
        // The raw values are kept as a fallback, so if encoding throws, the unencoded text goes
        // into the URL.
        String contentEncoder = content;
        String contactEncoder = contact;
        try {
            contentEncoder = URLEncoder.encode(content, "utf-8");
            contactEncoder = URLEncoder.encode(contact, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both encoded values are substituted as path segments of the request URL.
        String url = "http://newhouse.example/wap.php/rankapp/message/content/{content}/contact/{contact}".replace("{content}", contentEncoder).replace("{contact}", contactEncoder);
        fh.patch(url, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", "success");
                message.setData(bundle);
                FeedbackActivity.handler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", "error");
                message.setData(bundle);
                FeedbackActivity.handler.sendMessage(message);
            }
        });

    }

    private void success() {
        ToastUtil.show(getActivity(),"信息提交成功");
        finish();
    }

    private void error() {
        ToastUtil.show(getActivity(),"信息提交失败");
    }

    /**
     * Turns result messages into calls on the activity it was given; being static, it carries no
     * implicit outer-instance reference.
     */
    private static class FeedBackHandler extends Handler {

        Activity activity;
        FeedbackActivity feedback;

        public FeedBackHandler(Activity activity, FeedbackActivity feedback) {
            this.activity = activity;
            this.feedback = feedback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            if (bundle != null) {
                // A missing key yields the empty default, which, like "error", falls into the
                // failure branch.
                String result = bundle.getString("result", "");
                if ("success".equals(result)) {
                    feedback.success();
                } else {
                    feedback.error();
                }
            }
        }
    }
}
