/*
 * Shows a pull-to-refresh list of news of type "3" for one item, with the same paging scheme as
 * the other refreshable tabs. Pulling down asks for the first page, and pulling up passes the last
 * loaded id as lastid. The shared topRequestResult callback reads the isLoad flag to append a next
 * page or replace the whole list. A tap opens NewsDetailsActivity for the entry under the finger.
 * itemId must be set through setItemId before the view is created, because initView sends the
 * first request.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.NewsJson;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType234;
import com.obdanix.hfph.protocol.result.newsinfo.Type234;
import com.obdanix.hfph.protocol.send.NewsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.NewsDetailsActivity;
import com.obdanix.hfph.ui.details.adapter.NewsInfoAdapter;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoMessageFragment extends BaseDetailFragment {
    private View rootView;
    private PullToRefreshListView listView;
    private NewsInfoAdapter adapter;
    private NewsType234 result;
    /**
     * list is the single backing list: service passes it to the adapter, clicks index into it, and
     * paging reads its last id.
     */
    private List<Type234> list = new ArrayList<Type234>();
    private String itemId;
    /**
     * isLoad is true only between a pull-up request and its successful reply, so onSuccess can
     * tell appending from replacing.
     */
    private boolean isLoad = false;
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            getNews(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadNextPageData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_house_news_fragment_refresh, container, false);
        initView();

        return rootView;
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.news_fragment_lv);
        adapter = new NewsInfoAdapter(getActivity());
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(onRefreshListener);
        // BOTH lets the user pull down to reload and pull up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // The first page is requested while the view is still being built.
        getNews(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                //去掉headview的问题
                intent.putExtra("id", list.get(position - 1).getId());
                intent.putExtra("catid", list.get(position - 1).getCatid());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getActivity().startActivity(intent);
            }
        });
    }


    private void loadNextPageData() {
        // With an empty list the first page is requested again; otherwise the next page starts after the last loaded id.
        if (list.isEmpty()) {
            getNews(null);
            return;
        }
        isLoad = true;
        // For example, with eight rows loaded, list.get(7).getId() becomes lastid for the next
        // request.
        getNews(list.get(list.size() - 1).getId());
    }

    private void getNews(String lastid) {
        NewsSend newsSend = new NewsSend();
        newsSend.setItemid(itemId);
        // Type "3" separates this tab's news from the types "2", "4" and "8" used by the other
        // tabs; each page holds up to eight entries.
        newsSend.setType("3");
        newsSend.setPagesize("8");
        // Leaving lastid null asks for the first page.
        newsSend.setLastid(lastid);
        sendRequest("http://newhouse.example/wap.php/rankapp/itemnews", newsSend, "POST", ProtocolType.DETAILSINFO, topRequestResult);
    }

    RequestResult topRequestResult = new RequestResult() {
        @Override
        public ProtocolType getType() {
            return ProtocolType.DETAILSINFO;
        }

        @Override
        public void onSuccess(Object response) {
            super.onSuccess(response);
            String json = (String) response;

            result = NewsJson.news234Parser(json);
            if (isLoad) {
                // The flag is cleared before the reply is checked, so the next pull-down reply
                // replaces the list again.
                isLoad = false;
                if (result.getInfo() != null && result.getInfo().size() > 0) {
                    list.addAll(result.getInfo());
                } else {
                    // Shown when a pull-up reply has no entries, telling the user that all content
                    // has been loaded.
                    ToastUtil.sendToast(getActivity(), "已加载完全部内容");
                }
            } else {
                list.clear();
                // The list now holds the parsed rows, or stays empty when none were returned.
                if (result.getInfo() != null) {
                    list.addAll(result.getInfo());
                }
            }
            // The adapter is refreshed and the pull indicator stopped whichever branch ran.
            service();
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(CharSequence failure) {
            super.onFailure(failure);
            // On failure or error only the refresh indicator is stopped, and the loaded rows stay.
            listView.onRefreshComplete();
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
            listView.onRefreshComplete();
        }
    };

    private void service() {
        // The adapter receives the same list instance that paging appends to.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Call this before the view is created, since initView sends the first request with itemId.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
