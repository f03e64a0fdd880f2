/*
 * Shows the outcome of a house search. It takes the ChooseSend from the "send" extra, posts it,
 * then shows a summary (title, star rating, payment range, mortgage) above a ranked list of
 * houses. Adapter rows post message 0 with a NewHouseItemInfo to handler; addCompareItem adds it
 * to the app-wide compare list in BaseApplication and broadcasts an "add" state. compareReceiver,
 * registered in initView and unregistered in onDestroy, listens for that same action and shows or
 * hides the count badge for "add" or "clear". Tapping the badge opens the comparison screen once
 * at least two houses are held.
 */
package com.obdanix.hfph.ui.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.parser.ChooseJson;
import com.obdanix.hfph.protocol.result.ChooseInfoResult;
import com.obdanix.hfph.protocol.result.chooseinfo.Ranklist;
import com.obdanix.hfph.protocol.send.ChooseSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.HouseChooseAdapter;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

public class HouseChooseResultActivity extends BaseDetailsActivity implements View.OnClickListener {

    private TextView titleTv;
    private RatingBar gfzsRb;
    private TextView sfnlTv;
    private TextView ygnlTv;

    private ListView chooseLv;
    private HouseChooseAdapter adapter;

    /**
     * Ranked houses from the latest response; the row click uses it to look up the tapped house's
     * id.
     */
    private List<Ranklist> list;
    private ChooseInfoResult result;

    private TextView comTv;

    /**
     * Registered in initView and unregistered in onDestroy; each registration needs the matching
     * unregister.
     */
    private compareReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_choose_result);
        initToolBar("智能选房");
        initView();
        ChooseSend sc = (ChooseSend) getIntent().getSerializableExtra("send");
        getData(sc);
    }

    protected void initToolBar(String title) {
        ToolBar toolBar = new ToolBar(this);
        toolBar.setToolbarCentreText(title);
        ToolBar.left_btn.setOnClickListener(this);
        ToolBar.right_share_btn.setOnClickListener(this);
    }

    private void initView() {
        comTv = (TextView) findViewById(R.id.compare_numtext_tv);
        comTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.choose_title_tv);
        gfzsRb = (RatingBar) findViewById(R.id.choose_gfzs_rb);
        sfnlTv = (TextView) findViewById(R.id.choose_sfnl_tv);
        ygnlTv = (TextView) findViewById(R.id.choose_ygnl_tv);

        chooseLv = (ListView) findViewById(R.id.house_choose_lv);
        // The adapter is given handler so that its rows can post add-to-compare messages back to
        // this activity.
        adapter = new HouseChooseAdapter(this, handler);
        chooseLv.setAdapter(adapter);
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HouseChooseResultActivity.this, HouseDetailsActivity.class);
                // Positions match this list because the adapter was given the same list in
                // service.
                intent.putExtra("itemId", list.get(position).getId());
                startActivity(intent);
            }
        });
        receiver = new compareReceiver();
        IntentFilter filter = new IntentFilter("com.obdanix.hfph.house.reciver");
        registerReceiver(receiver, filter);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 means "add this house to the compare list"; other message codes are
                // ignored.
                case 0:
                    NewHouseItemInfo itemInfo = (NewHouseItemInfo) msg.obj;
                    addCompareItem(itemInfo);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 打开对比列表页面
     */
    private void startCompareList() {
        // With one house held the toast is shown; with two or more the comparison screen opens.
        if (BaseApplication.getCompareListItem().size() < 2) {
            ToastUtil.show(this, "最少选择两个楼盘进行对比");
        } else {
            startActivity(new Intent(this, CompareListActivity.class));
        }
    }

    /**
     * 显示对比比数目
     */
    private void showCompareNumtext() {
        // The count is read fresh from BaseApplication on each call, so it also counts houses
        // added from other screens.
        comTv.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
        comTv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏数目
     */
    private void hiddenCompareNumtext() {
        comTv.setVisibility(View.GONE);
    }

    /**
     * 添加到对比列表
     *
     * @param itemInfo
     */
    public void addCompareItem(NewHouseItemInfo itemInfo) {
        // A null item is not stored, but the broadcast below still goes out while the list is
        // non-empty, which refreshes the badge anyway.
        if (itemInfo != null) {
            BaseApplication.addItemToCompare(this, itemInfo);
        }
        if (BaseApplication.getCompareListItem().size() > 0) {
            showCompareNumtext();

            Intent intent = new Intent();
            intent.setAction("com.obdanix.hfph.house.reciver");
            intent.putExtra("state", "add");
            // This activity's own compareReceiver also gets this broadcast and calls
            // showCompareNumtext again.
            sendBroadcast(intent);
        }
    }

    RequestResult requestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            String json = (String) o;
            // The same JSON is parsed twice: once for the summary and once for the ranked list.
            // Any exception, including one raised inside service, is swallowed here.
            try {
                result = ChooseJson.chooseParser(json);
                list = ChooseJson.ranklistParser(json);
                service();
            } catch (Exception e) {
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

    private void getData(ChooseSend sc) {
        sendRequest("http://house-api.example/wap.php/rankapp/choosinglist", sc, "POST",
                ProtocolType.DETAILSINFO, requestResult);
    }

    private void service() {
        if (result != null) {
            titleTv.setText(result.getState());
            try {
                // A star value that is null or not numeric leaves the rating bar unchanged.
                gfzsRb.setRating(Float.parseFloat(result.getStar()));
            } catch (Exception e) {
            }
            // Reads the first two payment entries, e.g. ["30","50"] gives "30 -- 50 万元". With
            // fewer than two entries, get throws, and the catch in onSuccess then skips the list
            // update below.
            sfnlTv.setText(result.getPayment().get(0) + " -- "
                    + result.getPayment().get(1) + " 万元");
            ygnlTv.setText(result.getMortgage());
        }
        if (list != null) {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_left_back_btn:
                finish();
                break;
            case R.id.compare_numtext_tv:
                startCompareList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Keeps the badge in step with broadcasts from any sender on the shared action.
     */
    class compareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            // Any state other than "clear" or "add", including a missing extra, is ignored.
            if ("clear".equals(state)) {
                hiddenCompareNumtext();
            } else if ("add".equals(state)) {
                showCompareNumtext();
            }
        }
    }
}
