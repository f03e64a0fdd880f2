/*
 * Shows a pull-to-refresh list of news of type "2" for one item. Pulling down requests the first
 * page with no last id, and pulling up sends the id of the last loaded entry as the paging key.
 * Both requests share the topRequestResult callback, where the isLoad flag decides whether the
 * reply is appended to list or replaces it. Tapping a row opens NewsDetailsActivity with that
 * entry's id and catid. itemId must be set before the view is created, because initView sends the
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

public class InfoGuideFragment extends BaseDetailFragment {
    private View rootView;
    private PullToRefreshListView listView;
    private NewsInfoAdapter adapter;
    private NewsType234 result;
    /**
     * This backing list is handed to the adapter by service and is also read by the item clicks
     * and by next-page paging.
     */
    private List<Type234> list = new ArrayList<Type234>();
    private String itemId;
    /**
     * The flag is set only just before a next-page request and is cleared in onSuccess. A pull-up
     * reply is therefore appended, while any other successful reply replaces the list.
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
        // BOTH turns on pull-down and pull-up, and each one reaches onRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        getNews(null);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // The refreshable list puts a header row before the data, so position 1 maps to
                // list.get(0).
                intent.putExtra("id", list.get(position - 1).getId());
                intent.putExtra("catid", list.get(position - 1).getCatid());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getActivity().startActivity(intent);
            }
        });
    }

    private void loadNextPageData() {
        // With an empty list there is no last id, so the first page is requested instead.
        if (list.isEmpty()) {
            getNews(null);
            return;
        }
        isLoad = true;
        // For example, with ten entries loaded, the id of list.get(9) is sent as lastid.
        getNews(list.get(list.size() - 1).getId());
    }

    private void getNews(String lastid) {
        NewsSend newsSend = new NewsSend();
        newsSend.setItemid(itemId);
        // Type "2" distinguishes this tab's request from the other tabs' types; pagesize "8" asks
        // for up to eight entries.
        newsSend.setType("2");
        newsSend.setPagesize("8");
        // A null lastid marks a first-page request.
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

            // result keeps the latest parsed reply, and only its info list is copied into list.
            result = NewsJson.news234Parser(json);
            if (isLoad) {
                isLoad = false;
                if (result.getInfo() != null && result.getInfo().size() > 0) {
                    list.addAll(result.getInfo());
                } else {
                    // This toast appears when a next-page reply has no entries, telling the user
                    // that all content has been loaded.
                    ToastUtil.sendToast(getActivity(), "已加载完全部内容");
                }
            } else {
                list.clear();
                // Refills the list with the parsed items; a reply with no info leaves it empty.
                if (result.getInfo() != null) {
                    list.addAll(result.getInfo());
                }
            }
            // The adapter refresh and the refresh-complete call come after both branches, so the
            // pull indicator stops even when nothing was added.
            service();
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(CharSequence failure) {
            super.onFailure(failure);
            // Failure and error replies leave the list as it was and only stop the refresh
            // indicator.
            listView.onRefreshComplete();
        }

        @Override
        public void OnErrorResult(CharSequence error) {
            super.OnErrorResult(error);
            listView.onRefreshComplete();
        }
    };

    /**
     * Gives the same list instance to the adapter and asks it to redraw.
     */
    private void service() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Call this before the view is created, since initView sends the first request with this id.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
