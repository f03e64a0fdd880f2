/*
 * Shows the image album for one item, split into thirteen categories that the user picks from a
 * bottom radio group. onCreate builds the toolbar, looks up the views, reads the item id from
 * shared preferences and posts a request. The request callback parses the JSON reply into an
 * ImageInfoResult, and service() labels and reveals one radio button per non-null category list.
 * service() also opens the first category in a new PhotoAlbumFragment. Each later check change
 * swaps in a fresh fragment holding that category's list. The list fields are the shared state:
 * service() writes them and viewTypeChange reads them, so a switch made before any reply passes
 * null to setList.
 */
package com.obdanix.hfph.ui.details;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.ImageJson;
import com.obdanix.hfph.protocol.result.ImageInfoResult;
import com.obdanix.hfph.protocol.result.imageinfo.ImageInfo;
import com.obdanix.hfph.protocol.send.DetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.fragment.PhotoAlbumFragment;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

/**
 * 相册
 */
public class PhotoAlbumActivity extends BaseDetailsActivity implements View.OnClickListener {
    private LinearLayout photoLy;
    private RadioGroup bottomLy;
    private RadioButton xgtRb, sjtRb, hxtRb, pttRb, jdtRb, wztRb,
            zjtRb, jttRb, hdtRb, hbRb, ghtRb, ybjRb, spRb;
    private PhotoAlbumFragment photoFragment;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    /**
     * One list per category, set only by service() from the latest parsed result. A list stays
     * null when the reply has no such category, and the listener passes it to the fragment
     * unchanged.
     */
    private List<ImageInfo> xgtList, sjtList, hxtList, pttList, jdtList, wztList,
            zjtList, jttList, hdtList, hbList, ghtList, ybjList, spList;
    private String[] imageClassifyArray;
    private LayoutInflater mInflater;
    private ViewGroup viewGroup;
    private String itemId;
    private String json;
    private ImageInfoResult result;
    /**
     * The callback is tied to ProtocolType.DETAILSINFO, the same type getImages passes to
     * sendRequest.
     */
    RequestResult requestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object object) {
            super.onSuccess(object);
            // The payload is cast to String, so any other type reaching onSuccess throws
            // ClassCastException before parsing.
            json = (String) object;
            // Each successful reply replaces result, and service() then overwrites every list
            // field from it.
            result = ImageJson.detailsParser(json);
            service();
        }

        @Override
        public void onFailure(CharSequence failure) {
            // A failure or error only reaches the base class, so no list is set and the radio
            // buttons keep the visibility and text they have in the layout.
            super.onFailure(failure);
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before initView can find views, and initView
        // must run before getImages so that service() finds the buttons when the reply arrives.
        setContentView(R.layout.activity_photo_album);
        initToolBar("相册");
        initView();
        // Reads "itemId" from the "housedetailspref" preference file with mode 0, defaulting to
        // "". An empty id is still sent as is.
        itemId = PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemId", "");
        getImages();
    }

    protected void initToolBar(String title) {
        ToolBar toolBar = new ToolBar(this);
        toolBar.setToolbarCentreText(title);
        // left_btn and right_share_btn are accessed as static members of ToolBar, not through the
        // toolBar instance. Both clicks go to onClick, where only the back button id is handled.
        ToolBar.left_btn.setOnClickListener(this);
        ToolBar.right_share_btn.setOnClickListener(this);
    }

    private void initView() {
        photoLy = (LinearLayout) findViewById(R.id.photo_album_container);
        bottomLy = (RadioGroup) findViewById(R.id.photo_album_bottom_ly);
        // The listener is attached here, before any button is checked, so the setChecked call in
        // service() can trigger it.
        bottomLy.setOnCheckedChangeListener(viewTypeChange);
        xgtRb = (RadioButton) findViewById(R.id.photo_album_xgt_rb);
        sjtRb = (RadioButton) findViewById(R.id.photo_album_sjt_rb);
        hxtRb = (RadioButton) findViewById(R.id.photo_album_hxt_rb);
        pttRb = (RadioButton) findViewById(R.id.photo_album_ptt_rb);
        jdtRb = (RadioButton) findViewById(R.id.photo_album_jdt_rb);
        wztRb = (RadioButton) findViewById(R.id.photo_album_wzt_rb);
        zjtRb = (RadioButton) findViewById(R.id.photo_album_zjt_rb);
        jttRb = (RadioButton) findViewById(R.id.photo_album_jtt_rb);
        hdtRb = (RadioButton) findViewById(R.id.photo_album_hdt_rb);
        hbRb = (RadioButton) findViewById(R.id.photo_album_hb_rb);
        ghtRb = (RadioButton) findViewById(R.id.photo_album_ght_rb);
        ybjRb = (RadioButton) findViewById(R.id.photo_album_ybj_rb);
        spRb = (RadioButton) findViewById(R.id.photo_album_sp_rb);
        // This is the platform android.app fragment manager, matching the
        // android.app.FragmentTransaction used for every swap.
        fManager = getFragmentManager();
    }

    private void getImages() {
        DetailsSend detailsSend = new DetailsSend();
        detailsSend.setItemid(itemId);
        // POSTs the item id; the reply comes back through requestResult.
        sendRequest("http://houses.example/wap.php/rankapp/getitemimg", detailsSend, "POST", ProtocolType.DETAILSINFO, requestResult);
    }

    private void service() {
        // Only this first category is selected and shown automatically when its list is non-null.
        // Every other category waits for a user tap.
        xgtList = result.getM197();
        if (xgtList != null) {
            // The label is the category name followed by the count in full-width parentheses; a
            // list of 5 images ends in "（5）". An empty list is still shown, with "（0）".
            xgtRb.setText("效果图（" + xgtList.size() + "）");
            xgtRb.setVisibility(View.VISIBLE);
            xgtRb.setChecked(true);
            fTransaction = fManager.beginTransaction();
            photoFragment = new PhotoAlbumFragment();
            photoFragment.setList(xgtList);
            fTransaction.replace(R.id.photo_album_container, photoFragment);
            // commitAllowingStateLoss lets the commit go through even if the reply arrives after
            // the activity saved its state, at the cost of the change not being restored.
            fTransaction.commitAllowingStateLoss();
        }
        sjtList = result.getM109();
        // The same pattern repeats for each remaining category: a null list leaves the button as
        // the layout defines it, and a non-null one sets the counted label and makes it visible.
        if (sjtList != null) {
            sjtRb.setText("实景图（" + sjtList.size() + "）");
            sjtRb.setVisibility(View.VISIBLE);
        }
        hxtList = result.getM105();
        if (hxtList != null) {
            hxtRb.setText("户型图（" + hxtList.size() + "）");
            hxtRb.setVisibility(View.VISIBLE);
        }
        pttList = result.getM110();
        if (pttList != null) {
            pttRb.setText("配套图（" + pttList.size() + "）");
            pttRb.setVisibility(View.VISIBLE);
        }
        jdtList = result.getM223();
        if (jdtList != null) {
            jdtRb.setText("进度图（" + jdtList.size() + "）");
            jdtRb.setVisibility(View.VISIBLE);
        }
        wztList = result.getM199();
        if (wztList != null) {
            wztRb.setText("位置图（" + wztList.size() + "）");
            wztRb.setVisibility(View.VISIBLE);
        }
        zjtList = result.getM107();
        if (zjtList != null) {
            zjtRb.setText("证件图（" + zjtList.size() + "）");
            zjtRb.setVisibility(View.VISIBLE);
        }
        jttList = result.getM106();
        if (jttList != null) {
            jttRb.setText("交通图（" + jttList.size() + "）");
            jttRb.setVisibility(View.VISIBLE);
        }
        hdtList = result.getM294();
        if (hdtList != null) {
            hdtRb.setText("活动图（" + hdtList.size() + "）");
            hdtRb.setVisibility(View.VISIBLE);
        }
        hbList = result.getM200();
        if (hbList != null) {
            hbRb.setText("海报（" + hbList.size() + "）");
            hbRb.setVisibility(View.VISIBLE);
        }
        ghtList = result.getM198();
        if (ghtList != null) {
            ghtRb.setText("规划图（" + ghtList.size() + "）");
            ghtRb.setVisibility(View.VISIBLE);
        }
        ybjList = result.getM108();
        if (ybjList != null) {
            ybjRb.setText("样板间（" + ybjList.size() + "）");
            ybjRb.setVisibility(View.VISIBLE);
        }
        spList = result.getM111();
        if (spList != null) {
            spRb.setText("视频（" + spList.size() + "）");
            spRb.setVisibility(View.VISIBLE);
        }
    }


    // 切换图片分类
    private RadioGroup.OnCheckedChangeListener viewTypeChange = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup rg, int checkedId) {
            // A transaction is begun on every check change. An unmatched id falls to the default
            // branch, and an empty transaction is still committed.
            fTransaction = fManager.beginTransaction();

            switch (checkedId) {
                case R.id.photo_album_xgt_rb:
                    // A new fragment is built for each switch and receives the list the field
                    // holds at this moment.
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(xgtList);
                    // replace removes whatever fragment the container holds. No back stack entry
                    // is added, so Back leaves the activity instead of returning to the previous
                    // category.
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_sjt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(sjtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_hxt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(hxtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_ptt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(pttList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_jdt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(jdtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_wzt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(wztList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_zjt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(zjtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_jtt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(jttList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_hdt_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(hdtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_hb_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(hbList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_ght_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(ghtList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_ybj_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(ybjList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                case R.id.photo_album_sp_rb:
                    photoFragment = new PhotoAlbumFragment();
                    photoFragment.setList(spList);
                    fTransaction.replace(R.id.photo_album_container, photoFragment);
                    break;
                default:
                    break;
            }
            // This is the single commit for whichever branch ran, allowing state loss for the same
            // reason as in service().
            fTransaction.commitAllowingStateLoss();
        }
    };


    @Override
    public void onClick(View v) {
        Bundle bd = new Bundle();
        switch (v.getId()) {
            // The toolbar back button closes the activity. Every other id, including the share
            // button's, does nothing.
            case R.id.toolbar_left_back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
