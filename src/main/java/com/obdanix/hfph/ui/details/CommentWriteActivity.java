/*
 * Collects a user's review of one property: five category star bars, a read-only overall bar and a
 * free-text comment. The property id and name are read from the housedetailspref preferences. Each
 * category rating is posted to the server as soon as it changes, and then its bar locks. The
 * overall bar is recomputed as the average of the five. The comment is posted only when a user
 * name is stored; otherwise a dialog offers the login screen. A successful post closes the
 * activity.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.FlagJson;
import com.obdanix.hfph.protocol.send.CommentSend;
import com.obdanix.hfph.protocol.send.StarSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

public class CommentWriteActivity extends BaseDetailsActivity implements
        View.OnClickListener {
    /**
     * Each bar has a score label. The zh pair shows the overall average, and the other five pairs
     * match category codes 1 to 5 in the listener below.
     */
    private RatingBar zhRb, ddptRb, sqghRb, sqptRb, kfsRb, jgRb;
    private TextView nameTv, zhTv, ddptTv, sqghTv, sqptTv, kfsTv, jgTv;
    private Button submitBtn;
    private String houseId, houseName;
    private EditText contentEt;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_write);
        initToolBar("楼盘点评");
        initView();
        // Both values come from the housedetailspref file (mode 0) and default to an empty string,
        // so posts carry an empty item id if nothing was stored.
        houseId = PreferenceUtil.getPrefString(CommentWriteActivity.this,
                "housedetailspref", 0,
                "itemId", "");
        houseName = PreferenceUtil.getPrefString(CommentWriteActivity.this,
                "housedetailspref", 0,
                "itemName", "");
        // Must run after houseName is read and after initView has found nameTv.
        initValue();
    }

    protected void initToolBar(String str) {
        ToolBar toolBar = new ToolBar(this);
        toolBar.setToolbarCentreText(str);
        // left_btn and right_share_btn are static fields on ToolBar, and this activity handles
        // their clicks in onClick.
        ToolBar.left_btn.setOnClickListener(this);
        ToolBar.right_share_btn.setOnClickListener(this);
    }

    private void initView() {
        nameTv = (TextView) findViewById(R.id.comment_write_name_tv);

        zhRb = (RatingBar) findViewById(R.id.comment_write_comprehensive_rb);
        // All six bars share one listener, which tells them apart by view id.
        zhRb.setOnRatingBarChangeListener(ratingBarChange);

        zhTv = (TextView) findViewById(R.id.write_comprehensive_tv);

        ddptRb = (RatingBar) findViewById(R.id.comment_write_address_rb);
        ddptRb.setOnRatingBarChangeListener(ratingBarChange);

        ddptTv = (TextView) findViewById(R.id.write_address_tv);

        sqghRb = (RatingBar) findViewById(R.id.comment_write_planning_rb);
        sqghRb.setOnRatingBarChangeListener(ratingBarChange);

        sqghTv = (TextView) findViewById(R.id.write_planning_tv);

        sqptRb = (RatingBar) findViewById(R.id.comment_write_community_rb);
        sqptRb.setOnRatingBarChangeListener(ratingBarChange);

        sqptTv = (TextView) findViewById(R.id.write_community_tv);

        kfsRb = (RatingBar) findViewById(R.id.comment_write_developers_rb);
        kfsRb.setOnRatingBarChangeListener(ratingBarChange);

        kfsTv = (TextView) findViewById(R.id.write_developers_tv);

        jgRb = (RatingBar) findViewById(R.id.comment_write_price_rb);
        jgRb.setOnRatingBarChangeListener(ratingBarChange);

        jgTv = (TextView) findViewById(R.id.write_price_tv);

        contentEt = (EditText) findViewById(R.id.write_content_et);

        findViewById(R.id.write_submit_btn).setOnClickListener(this);
    }

    private RatingBar.OnRatingBarChangeListener ratingBarChange = new RatingBar.OnRatingBarChangeListener() {
        public void onRatingChanged(RatingBar ratingBar, float rating,
                boolean fromUser) {
            // Stars become a 100-point score by multiplying by 20 and using Java's float text, so
            // 3.5 stars becomes "70.0分". That whole label text, suffix included, is what
            // submitStar posts as the score.
            switch (ratingBar.getId()) {
            case R.id.comment_write_comprehensive_rb:
                // This case is also reached when zongheScore calls setRating, which fires this
                // listener too. The overall bar is only shown and locked, never posted.
                zhRb.setIsIndicator(true);
                zhTv.setText(String.valueOf(rating * 20) + "分");
                break;
            case R.id.comment_write_address_rb:
                ddptTv.setText(String.valueOf(rating * 20) + "分");
                // Category code 1; the cases below use 2 to 5. setIsIndicator(true) makes the bar
                // read-only, so each category is posted at most once per screen instance.
                submitStar(ddptTv.getText().toString(), "1");
                ddptRb.setIsIndicator(true);
                zongheScore();
                break;
            case R.id.comment_write_planning_rb:
                sqghTv.setText(String.valueOf(rating * 20) + "分");
                submitStar(sqghTv.getText().toString(), "2");
                sqghRb.setIsIndicator(true);
                zongheScore();
                break;
            case R.id.comment_write_community_rb:
                sqptTv.setText(String.valueOf(rating * 20) + "分");
                submitStar(sqptTv.getText().toString(), "3");
                sqptRb.setIsIndicator(true);
                zongheScore();
                break;
            case R.id.comment_write_developers_rb:
                kfsTv.setText(String.valueOf(rating * 20) + "分");
                submitStar(kfsTv.getText().toString(), "4");
                kfsRb.setIsIndicator(true);
                zongheScore();
                break;
            case R.id.comment_write_price_rb:
                jgTv.setText(String.valueOf(rating * 20) + "分");
                submitStar(jgTv.getText().toString(), "5");
                jgRb.setIsIndicator(true);
                zongheScore();
                break;

            default:
                break;
            }
        }
    };

    // Overall rating is the average of the five category ratings
    private void zongheScore() {
        // Unrated bars add their current value. If only address has 4 stars and the rest read 0,
        // the overall is 4 / 5 = 0.8 stars, shown as 16.0分.
        float sum = ddptRb.getRating() + sqghRb.getRating() + sqptRb.getRating()
                + kfsRb.getRating() + jgRb.getRating();
        zhRb.setRating(sum / 5);
    }

    private void initValue() {
        nameTv.setText(houseName);
    }

    private void submitStar(String str, String v) {
        // Builds one rating record (item id, category code, score text) and posts it; the reply
        // goes to starRequestResult.
        StarSend starSend = new StarSend();
        starSend.setItemid(houseId);
        starSend.setClassify(v);
        starSend.setScore(str);
        sendRequest("http://portal.example/wap.php/rankapp/gradeinfo", starSend, "POST",
                ProtocolType.DETAILSINFO, starRequestResult);
    }

    /**
     * Only delegates to the base RequestResult, so a rating post shows the user nothing whether it
     * succeeds or fails.
     */
    RequestResult starRequestResult = new RequestResult() {

        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object jsonStr) {
            super.onSuccess(jsonStr);

        }

        @Override
        public void onFailure(CharSequence str) {
            super.onFailure(str);
        }

        @Override
        public void OnErrorResult(CharSequence str) {
            super.OnErrorResult(str);
        }
    };

    private void alertNoLogin() {
        // The dialog is kept in a field so that the confirm listener can dismiss it after opening
        // UserLoginActivity.
        dialog = new AlertDialog(this, R.drawable.dialog_alert_icon, "提示",
                "该操作需要登录后进行\n要登录吗?", "确定", "取消", 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CommentWriteActivity.this,
                                UserLoginActivity.class));
                        dialog.dismiss();
                    }
                }, R.style.dialog);
        dialog.show();
    }

    private void submitComment() {
        String userName = PreferenceUtil.getUserName(CommentWriteActivity.this);
        // Login is judged only by a non-blank stored user name. The comment text is not checked,
        // so an empty comment is posted as it is.
        if (StringUtil.isBlank(userName)) {
            alertNoLogin();
        } else {
            String content = contentEt.getText().toString();
            CommentSend commentSend = new CommentSend();
            commentSend.setItemid(houseId);
            commentSend.setUsername(userName);
            commentSend.setContent(content);
            sendRequest("http://portal.example/wap.php/rankapp/remark", commentSend,
                    "POST", ProtocolType.DETAILSINFO, textRequestResult);
        }
    }

    RequestResult textRequestResult = new RequestResult() {

        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object jsonStr) {
            super.onSuccess(jsonStr);
            String str = (String) jsonStr;
            // A flag of "0" or "-1" is treated as rejected content, and the screen stays open. Any
            // other flag, null included, counts as success and closes the screen.
            String map = FlagJson.flagParser(str);
            if ("0".equals(map) || "-1".equals(map)) {
                ToastUtil.sendToast(CommentWriteActivity.this, "评论失败，内容含有敏感词汇");
            } else {
                ToastUtil.sendToast(CommentWriteActivity.this, "评论成功");
                finish();
            }

        }

        @Override
        public void onFailure(CharSequence str) {
            super.onFailure(str);
            // Both network failure and error result leave the screen open with the text kept, so
            // the user can send again.
            ToastUtil.sendToast(CommentWriteActivity.this, "评论失败，请稍后再试");
        }

        @Override
        public void OnErrorResult(CharSequence str) {
            super.OnErrorResult(str);
            ToastUtil.sendToast(CommentWriteActivity.this, "评论失败，请稍后再试");
        }
    };

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        // The submit button's click is wired in initView and the back button's in initToolBar.
        case R.id.write_submit_btn:
            submitComment();
            break;
        case R.id.toolbar_left_back_btn:
            finish();
            break;
        default:
            break;
        }
    }

}
