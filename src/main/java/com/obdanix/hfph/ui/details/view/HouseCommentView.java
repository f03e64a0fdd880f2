/*
 * Lists the remarks of a DetailsInfoResult in a NoScrollListView through a CommentViewAdapter, and
 * opens screens for them. The header row and any list item open CommentDetailsActivity with the
 * item id, the item name and the whole remark list serialized under "list". The write button opens
 * CommentWriteActivity with only the id and name. Every click handler reads result, so setResult
 * must be called before the user can tap, and the constructor needs the Activity's layout already
 * set.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.detailsinfo.RemarkInfo;
import com.obdanix.hfph.ui.details.CommentDetailsActivity;
import com.obdanix.hfph.ui.details.CommentWriteActivity;
import com.obdanix.hfph.ui.details.adapter.CommentViewAdapter;
import com.obdanix.hfph.widget.NoScrollListView;

import java.io.Serializable;
import java.util.List;

/**
 * Function:详情点评view
 */
public class HouseCommentView implements View.OnClickListener {
    private Activity mActivity;
    private CommentViewAdapter adapter;
    private NoScrollListView commentLv;
    private RelativeLayout commentLy;
    private Button commentBtn;
    private DetailsInfoResult result;

    public HouseCommentView(Activity activity) {
        mActivity = activity;

        initView();
        setListener();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        commentLy = (RelativeLayout) mActivity.findViewById(R.id.comment_view_comment_ly);
        commentLv = (NoScrollListView) mActivity.findViewById(R.id.comment_view_comment_lv);
        commentLv.setFocusable(false);
        // The adapter starts with no data and is filled later by service.
        adapter = new CommentViewAdapter(mActivity);
        commentLv.setAdapter(adapter);
        commentBtn = (Button) mActivity.findViewById(R.id.comment_view_write_btn);
    }

    private void setListener() {
        commentLy.setOnClickListener(this);
        commentBtn.setOnClickListener(this);

        // Every row opens the same details screen with the full list; the tapped position is not
        // passed on.
        commentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent = new Intent(mActivity, CommentDetailsActivity.class);
                intent.putExtra("id", result.getIteminfo().getId());
                intent.putExtra("name", result.getIteminfo().getItem());
                // The cast requires the remark list at runtime to be a Serializable type such as
                // ArrayList, or a ClassCastException is thrown.
                bundle.putSerializable("list", (Serializable) result.getRemarkinfo());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.comment_view_comment_ly:
                intent = new Intent(mActivity, CommentDetailsActivity.class);
                intent.putExtra("id", result.getIteminfo().getId());
                intent.putExtra("name", result.getIteminfo().getItem());
                bundle.putSerializable("list", (Serializable) result.getRemarkinfo());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // The write screen gets only the item id and name, not the existing remarks.
            case R.id.comment_view_write_btn:
                intent = new Intent(mActivity, CommentWriteActivity.class);
                intent.putExtra("id", result.getIteminfo().getId());
                intent.putExtra("name", result.getIteminfo().getItem());
                mActivity.startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the adapter's list with this result's remarks and calls notifyDataSetChanged so the
     * rows are redrawn.
     */
    private void service() {
        List<RemarkInfo> reamrkInfo = result.getRemarkinfo();
        adapter.setList(reamrkInfo);
        adapter.notifyDataSetChanged();
    }

    public DetailsInfoResult getResult() {
        return result;
    }

    /**
     * Stores the result that the click handlers read, then refreshes the list.
     */
    public void setResult(DetailsInfoResult result) {
        this.result = result;
        service();
    }
}
