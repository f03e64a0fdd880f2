/*
 * Shows a list of Type234 items that the host hands in through setList, and opens
 * NewsDetailsActivity for a tapped item. The list may arrive before or after the view exists:
 * setList stores it and refreshes only once the adapter exists, and initView pushes whatever was
 * stored. Clicks read ids from the same list the adapter shows, so positions match.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.newsinfo.Type234;
import com.obdanix.hfph.ui.details.NewsDetailsActivity;
import com.obdanix.hfph.ui.details.adapter.NewsInfoAdapter;

import java.util.List;

/**
 * 楼盘动态里的中介导购列表；数据由HouseNewsActivity通过setList交给本页，不另发请求
 */
public class NewsGuideFragment extends BaseDetailFragment {
    private View rootView;
    private ListView listView;
    private NewsInfoAdapter adapter;
    private List<? extends Type234> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_house_news_fragment, container, false);
        initView();

        return rootView;
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.news_fragment_lv);
        adapter = new NewsInfoAdapter(getActivity());
        listView.setAdapter(adapter);
        // Shows any list that setList stored before the view was built; with none yet, the adapter
        // gets null and shows zero rows.
        service();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("catid", list.get(position).getCatid());
                // If a NewsDetailsActivity is already in the task, everything above it is cleared
                // rather than a further copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
    }

    private void service() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 在视图建立之前或之后调用都可以；之后调用时立即刷新列表
     */
    public void setList(List<? extends Type234> list) {
        this.list = list;
        if (adapter != null) {
            service();
        }
    }
}
