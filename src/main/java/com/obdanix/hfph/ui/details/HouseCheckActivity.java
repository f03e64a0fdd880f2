/*
 * Shows one group house-viewing event handed over through intent extras, then fetches its list of
 * registered teams from the server and fills a list view with it. onCreate binds the views first
 * and only then reads the "tuangou", "chengqu" and "webinfo" extras, so that initValue can write
 * straight into the bound views. The team list is requested only when the event object is present.
 * The request callback parses the JSON into result and list, and service hands that list to the
 * adapter. The hotline button dials the phone number from webInfo, and the apply button forwards
 * the event to a reservation screen.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.TuangouJson;
import com.obdanix.hfph.protocol.result.HouseCheckResult;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGou;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGouList;
import com.obdanix.hfph.protocol.result.detailsinfo.WebInfo;
import com.obdanix.hfph.protocol.send.BuyListSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.HouseCheckAdapter;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.widget.NoScrollListView;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

public class HouseCheckActivity extends BaseDetailsActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView timeTv;
    private TextView addTv;
    private TextView numTv;
    private NoScrollListView teamLv;
    private Button phoneBtn;

    private HouseCheckAdapter adapter;

    private List<TuanGouList> list;
    private HouseCheckResult result;

    /**
     * The event, district id and web info come from the intent in onCreate; each stays null if the
     * caller left its extra out.
     */
    private TuanGou tgInfo;
    private String chengquId;
    /**
     * Hotline number copied from webInfo; it is used both for the button label and for dialing.
     */
    private String itemPhone;
    private WebInfo webInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_check);
        initToolBar("看房团");
        initView();
        tgInfo = (TuanGou) getIntent().getSerializableExtra("tuangou");
        chengquId = (String) getIntent().getSerializableExtra("chengqu");
        webInfo = (WebInfo) getIntent().getSerializableExtra("webinfo");
        initValue();
    }

    protected void initToolBar(String title) {
        ToolBar toolBar = new ToolBar(this);
        toolBar.setToolbarCentreText(title);
        // left_btn and right_share_btn are read as static fields of ToolBar, so this activity is
        // set as the listener on whichever buttons those fields currently hold.
        ToolBar.left_btn.setOnClickListener(this);
        ToolBar.right_share_btn.setOnClickListener(this);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.check_title_tv);
        timeTv = (TextView) findViewById(R.id.check_time_tv);
        addTv = (TextView) findViewById(R.id.check_add_tv);
        numTv = (TextView) findViewById(R.id.check_num_tv);
        teamLv = (NoScrollListView) findViewById(R.id.check_team_lv);
        adapter = new HouseCheckAdapter(this);
        teamLv.setAdapter(adapter);
        phoneBtn = (Button) findViewById(R.id.check_phone_btn);
        findViewById(R.id.check_apply_btn).setOnClickListener(this);
        phoneBtn.setOnClickListener(this);
    }

    private void initValue() {
        if (webInfo != null) {
            itemPhone = webInfo.getPhone();
        }
        phoneBtn.setText("看房热线：" + itemPhone);
        // The request is made only inside this check, because getBuyingList reads tgInfo.getId()
        // and would fail on a null event.
        if (tgInfo != null) {
            titleTv.setText(tgInfo.getTitle());
            timeTv.setText("集合时间：" + tgInfo.getActtime());
            addTv.setText("集合地点：" + tgInfo.getActaddress());
            numTv.setText(tgInfo.getTnumber() + "人已报名");
            getBuyingList();
        }
    }

    private void getBuyingList() {
        BuyListSend send = new BuyListSend();
        // The request body carries the event id together with the district id taken from the
        // extras.
        send.setId(tgInfo.getId());
        send.setChengqu(chengquId);
        sendRequest("http://house-api.example/wap.php/rankapp/tuangouinfo", send, "POST",
                ProtocolType.DETAILSINFO, requestResult);
    }

    /**
     * Shared callback for the team-list request; onSuccess expects the payload to be the raw JSON
     * String.
     */
    RequestResult requestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            String json = (String) o;
            // A parse failure, or a null info object, is caught and printed, so list keeps its
            // earlier value and the adapter is not refreshed.
            try {
                result = TuangouJson.getTuanGou(json);
                list = result.getInfo().getIteminfo();
                service();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(CharSequence failure) {
            super.onFailure(failure);
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
        }
    };

    private void service() {
        // A null or empty team list leaves the adapter showing whatever it had before.
        if (list != null && list.size() > 0) {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.toolbar_left_back_btn:
                finish();
                break;
            case R.id.check_phone_btn:
                // Worked example: "4001234567转890" has 转 at index 10 and becomes "4001234567,890".
                // Only the first 转 is replaced. ACTION_CALL starts the call directly rather than
                // opening the dialer.
                if (StringUtil.isNotBlank(itemPhone)) {
                    String number = itemPhone;
                    // the extension marker "转" becomes a dial pause
                    int transferIndex = number.indexOf("转");
                    if (transferIndex >= 0) {
                        number = number.substring(0, transferIndex) + ","
                                + number.substring(transferIndex+1, number.length());
                    }
                    intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
                    startActivity(intent);
                }
                break;
            case R.id.check_apply_btn:
                // The reservation screen receives the same event object under the same "tuangou"
                // key that this screen read it from.
                bundle.putSerializable("tuangou", tgInfo);
                JumpToActivity(HouseResevationActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
